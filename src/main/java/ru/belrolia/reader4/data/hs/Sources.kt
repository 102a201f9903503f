/*
 * Holds the set of service URLs that the reader loads from a JSON configuration, with one nullable
 * property per JSON key. Gson fills the fields by their @SerializedName keys, and callers then
 * read the URL they need. Most properties are plain public vars. search and geo are private and
 * are read through getSearch and getGeo, which adjust the stored value before returning it. The
 * class is Serializable so it can be passed or stored whole, and equals and hashCode walk the same
 * list of fields in the same order.
 */
package ru.belrolia.reader4.data.hs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Any key missing from the JSON leaves its property null, so callers must handle null for every
 * URL.
 */
class Sources : Serializable {
    // Хосты-источники

    @SerializedName("now")
    @Expose
    var now: String? = null

    @SerializedName("batch")
    @Expose
    var batch: String? = null

    @SerializedName("articles")
    @Expose
    var articles: String? = null

    @SerializedName("extra")
    @Expose
    var extra: String? = null

    @SerializedName("like")
    @Expose
    var like: String? = null

    @SerializedName("dislike")
    @Expose
    var dislike: String? = null

    @SerializedName("images")
    @Expose
    var images: String? = null

    /**
     * Kept private so reads go through getSearch, which decodes the comma; a direct field read
     * would return the raw server text.
     */
    @SerializedName("search")
    @Expose
    private var search: String? = null

    @SerializedName("about")
    @Expose
    var about: String? = null

    @SerializedName("impressum")
    @Expose
    var impressum: String? = null

    @SerializedName("radio")
    @Expose
    var radio: String? = null

    @SerializedName("terms")
    @Expose
    var terms: String? = null

    /**
     * Unlike its neighbours, this key holds a nested object that Gson maps onto GdprSourceInfo
     * rather than a string.
     */
    @SerializedName("gdpr")
    @Expose
    var gdprSource: GdprSourceInfo? = null

    @SerializedName("polls")
    @Expose
    var polls: String? = null

    /**
     * Private for the same reason as search: reads must go through getGeo so the isGeoRus override
     * applies.
     */
    @SerializedName("geo")
    @Expose
    private var geo: String? = null

    @SerializedName("reactions")
    @Expose
    var reactions: String? = null

    @SerializedName("guess")
    @Expose
    var guess: String? = null

    @SerializedName("feedback")
    @Expose
    var feedback: String? = null

    @SerializedName("cookie")
    @Expose
    var cookie: String? = null

    // privacy
    @SerializedName("privacyFeedbackWeb")
    @Expose
    var privacyFeedbackWeb: String? = null

    //profile
    @SerializedName("profile")
    @Expose
    var userProfile: String? = null

    @SerializedName("comments")
    @Expose
    var comments: String? = null

    @SerializedName("chatMessages")
    @Expose
    var chatMessages: String? = null

    @SerializedName("commentAdd")
    @Expose
    var commentAdd: String? = null

    @SerializedName("commentDelete")
    @Expose
    var commentDelete: String? = null

    //chat
    @SerializedName("chatMessageReactions")
    @Expose
    var chatMessageReactions: String? = null

    /**
     * The Kotlin name differs from the JSON key, so renaming the property is safe but changing the
     * annotation value breaks parsing.
     */
    @SerializedName("chatEventBusViaWebSocket")
    @Expose
    var chatSocketUrl: String? = null

    @SerializedName("loginViaEmail")
    @Expose
    var loginViaEmail: String? = null

    @SerializedName("loginViaFacebook")
    @Expose
    var loginViaFacebook: String? = null

    @SerializedName("loginViaVkontakte")
    @Expose
    var loginViaVkontakte: String? = null
    @SerializedName("profileExternal")
    @Expose
    var profileExternalUrl: String? = null

    @SerializedName("podcast-playlist")
    @Expose
    var podcastPlaylist: String? = null

    @SerializedName("registrationExternal")
    @Expose
    var registrationExternalUrl: String? = null

    @SerializedName("passwordRecoveryExternal")
    @Expose
    var passwordRecoveryExternalUrl: String? = null

    @SerializedName("commentingRules")
    @Expose
    var commentingRules: String? = null

    @SerializedName("informer")
    @Expose
    var informer: String? = null

    @SerializedName("privacy")
    @Expose
    var privacy: String? = null

    @SerializedName("onesignal")
    @Expose
    var oneSignalUrl: String? = null
        /**
         * Gson writes the backing field by reflection, so the private setter does not block
         * parsing but stops other code from replacing the value. The same holds for the lists
         * properties below.
         */
        private set

    @SerializedName("popularLists")
    @Expose
    var popularLists: String? = null
        private set

    @SerializedName("searchLists")
    @Expose
    var searchLists: String? = null
        private set

    @SerializedName("lists")
    @Expose
    var lists: String? = null
        private set

    @SerializedName("broadcasting")
    @Expose
    var broadcasting: String? = null
        private set
    @SerializedName("searchSuggestions")
    @Expose
    var listSuggestion: String? = null
        private set

    @SerializedName("account")
    @Expose
    var account: String? = null

    @SerializedName("chat")
    @Expose
    var chat: String? = null

    private var isGeoRus = false

    /**
     * Builds the value on every call from the stored field; the field itself keeps the encoded
     * form.
     */
    fun getSearch(): String? {
        val value = search
        // the server may send the search URL with an encoded comma
        return if (value != null && value.contains("%2C")) value.replace("%2C", ",") else value
    }

    /**
     * Stores the text as given; any "%2C" it contains is still decoded later by getSearch.
     */
    fun setSearch(search: String) {
        this.search = search
    }

    /**
     * When isGeoRus is true, a fixed URL replaces whatever was deserialized; otherwise the parsed
     * geo value (possibly null) is returned.
     */
    fun getGeo(): String? = if (isGeoRus) "https://mobileapi.news.example/geo?country=rus" else geo

    fun setGeo(geo: String) {
        this.geo = geo
    }

    /**
     * Compares field by field against the raw stored values, so it stays consistent with hashCode.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        // Comparing javaClass rather than using "is" means an instance of a subclass never equals
        // a plain Sources.
        if (javaClass != obj?.javaClass) return false

        // The cast cannot fail after the class check above; it smart-casts obj so its fields can
        // be read.
        obj as Sources

        if (now != obj.now) return false
        if (batch != obj.batch) return false
        if (articles != obj.articles) return false
        if (extra != obj.extra) return false
        if (like != obj.like) return false
        if (dislike != obj.dislike) return false
        if (images != obj.images) return false
        // Compares the raw field, not getSearch(). A stored "a%2Cb" and a stored "a,b" therefore
        // compare unequal even though getSearch returns "a,b" for both.
        if (search != obj.search) return false
        if (about != obj.about) return false
        if (impressum != obj.impressum) return false
        if (radio != obj.radio) return false
        if (terms != obj.terms) return false
        // Relies on GdprSourceInfo's own equals for the nested object.
        if (gdprSource != obj.gdprSource) return false
        if (polls != obj.polls) return false
        // Uses the stored geo and not getGeo(), so the isGeoRus override has no effect on
        // equality.
        if (geo != obj.geo) return false
        if (reactions != obj.reactions) return false
        if (guess != obj.guess) return false
        if (feedback != obj.feedback) return false
        if (userProfile != obj.userProfile) return false
        if (comments != obj.comments) return false
        if (chatMessages != obj.chatMessages) return false
        if (commentAdd != obj.commentAdd) return false
        if (commentDelete != obj.commentDelete) return false
        if (chatMessageReactions != obj.chatMessageReactions) return false
        if (chatSocketUrl != obj.chatSocketUrl) return false
        if (loginViaEmail != obj.loginViaEmail) return false
        if (loginViaFacebook != obj.loginViaFacebook) return false
        if (loginViaVkontakte != obj.loginViaVkontakte) return false
        if (profileExternalUrl != obj.profileExternalUrl) return false
        if (podcastPlaylist != obj.podcastPlaylist) return false
        if (registrationExternalUrl != obj.registrationExternalUrl) return false
        if (passwordRecoveryExternalUrl != obj.passwordRecoveryExternalUrl) return false
        if (commentingRules != obj.commentingRules) return false
        if (informer != obj.informer) return false
        if (privacy != obj.privacy) return false
        if (oneSignalUrl != obj.oneSignalUrl) return false
        if (popularLists != obj.popularLists) return false
        if (searchLists != obj.searchLists) return false
        if (lists != obj.lists) return false
        if (broadcasting != obj.broadcasting) return false
        if (listSuggestion != obj.listSuggestion) return false
        if (account != obj.account) return false
        if (chat != obj.chat) return false
        return true
    }

    /**
     * Folds each field's hash with the usual multiply-by-31 scheme, with null counting as 0. For
     * example, fields with hashes h1 then h2 give 31*h1+h2. Int overflow simply wraps. A field
     * added to equals must be added here too, or equal objects could hash differently.
     */
    override fun hashCode(): Int {
        var result = now?.hashCode() ?: 0
        result = 31 * result + (batch?.hashCode() ?: 0)
        result = 31 * result + (articles?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (like?.hashCode() ?: 0)
        result = 31 * result + (dislike?.hashCode() ?: 0)
        result = 31 * result + (images?.hashCode() ?: 0)
        // Hashes the raw search field, matching what equals compares.
        result = 31 * result + (search?.hashCode() ?: 0)
        result = 31 * result + (about?.hashCode() ?: 0)
        result = 31 * result + (impressum?.hashCode() ?: 0)
        result = 31 * result + (radio?.hashCode() ?: 0)
        result = 31 * result + (terms?.hashCode() ?: 0)
        result = 31 * result + (gdprSource?.hashCode() ?: 0)
        result = 31 * result + (polls?.hashCode() ?: 0)
        // Hashes the raw geo field, matching what equals compares, so isGeoRus never changes the
        // hash.
        result = 31 * result + (geo?.hashCode() ?: 0)
        result = 31 * result + (reactions?.hashCode() ?: 0)
        result = 31 * result + (guess?.hashCode() ?: 0)
        result = 31 * result + (feedback?.hashCode() ?: 0)
        result = 31 * result + (userProfile?.hashCode() ?: 0)
        result = 31 * result + (comments?.hashCode() ?: 0)
        result = 31 * result + (chatMessages?.hashCode() ?: 0)
        result = 31 * result + (commentAdd?.hashCode() ?: 0)
        result = 31 * result + (commentDelete?.hashCode() ?: 0)
        result = 31 * result + (chatMessageReactions?.hashCode() ?: 0)
        result = 31 * result + (chatSocketUrl?.hashCode() ?: 0)
        result = 31 * result + (loginViaEmail?.hashCode() ?: 0)
        result = 31 * result + (loginViaFacebook?.hashCode() ?: 0)
        result = 31 * result + (loginViaVkontakte?.hashCode() ?: 0)
        result = 31 * result + (profileExternalUrl?.hashCode() ?: 0)
        result = 31 * result + (podcastPlaylist?.hashCode() ?: 0)
        result = 31 * result + (registrationExternalUrl?.hashCode() ?: 0)
        result = 31 * result + (passwordRecoveryExternalUrl?.hashCode() ?: 0)
        result = 31 * result + (commentingRules?.hashCode() ?: 0)
        result = 31 * result + (informer?.hashCode() ?: 0)
        result = 31 * result + (privacy?.hashCode() ?: 0)
        result = 31 * result + (oneSignalUrl?.hashCode() ?: 0)
        result = 31 * result + (popularLists?.hashCode() ?: 0)
        result = 31 * result + (searchLists?.hashCode() ?: 0)
        result = 31 * result + (lists?.hashCode() ?: 0)
        result = 31 * result + (broadcasting?.hashCode() ?: 0)
        result = 31 * result + (listSuggestion?.hashCode() ?: 0)
        result = 31 * result + (account?.hashCode() ?: 0)
        result = 31 * result + (chat?.hashCode() ?: 0)
        return result
    }
}
