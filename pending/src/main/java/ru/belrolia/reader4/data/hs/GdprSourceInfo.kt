package ru.belrolia.reader4.data.hs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The privacy pages of the handshake's "gdpr" source; a key missing from the response leaves its
 * field null.
 */
class GdprSourceInfo : Serializable {
    @SerializedName("privacy")
    @Expose
    var privacy: String? = null

    @SerializedName("cookie")
    @Expose
    var cookie: String? = null

    @SerializedName("feedbackPrivacyPolicy")
    @Expose
    var feedbackPrivacyPolicy: String? = null
}
