/*
 * Describes one section decoded by Gson: an id, a title, a list of Feed entries, an Extra block, a
 * nested Catalog and an isCustomizable flag. Equality and hashing cover all six fields, so they
 * rely on Feed, Extra and Catalog having value-based equals and hashCode; the feeds lists are
 * compared element by element, in order.
 */
package ru.belrolia.reader4.data.hs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Section : Serializable {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("feeds")
    @Expose
    var feeds: List<Feed>? = null

    @SerializedName("extra")
    @Expose
    var extra: Extra? = null

    @SerializedName("catalog")
    @Expose
    var catalog: Catalog? = null

    /**
     * Non-null and defaulting to false, so a missing key leaves it false when Gson builds the
     * object through the no-arg constructor.
     */
    @SerializedName("isCustomizable")
    @Expose
    var isCustomizable: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The class check above already proves other is a non-null Section, so the !! on the next
        // line does not throw.
        val section = other as Section?
        if (if (id != null) id != section!!.id else section!!.id != null) return false
        if (if (title != null) title != section.title else section.title != null) return false
        if (if (feeds != null) feeds != section.feeds else section.feeds != null) return false
        if (if (extra != null) extra != section.extra else section.extra != null) return false
        if (if (catalog != null) catalog != section.catalog else section.catalog != null) return false
        return isCustomizable == section.isCustomizable
    }

    override fun hashCode(): Int {
        var result = if (id != null) id!!.hashCode() else 0
        result = 31 * result + if (title != null) title!!.hashCode() else 0
        result = 31 * result + if (feeds != null) feeds!!.hashCode() else 0
        result = 31 * result + if (extra != null) extra!!.hashCode() else 0
        result = 31 * result + if (catalog != null) catalog!!.hashCode() else 0
        // Boolean.hashCode returns 1231 for true and 1237 for false, so the flag always changes
        // the final hash.
        result = 31 * result + isCustomizable.hashCode()
        return result
    }
}
