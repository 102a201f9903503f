/*
 * Holds three optional identifiers that Gson maps from the keys wid, pubid and webid.
 */
package ru.belrolia.reader4.data.hs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EngageyaInfo : Serializable {
    @SerializedName("wid")
    @Expose
    var wid: String? = null

    @SerializedName("pubid")
    @Expose
    var pubid: String? = null

    @SerializedName("webid")
    @Expose
    var webid: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Instances are equal only when all three fields match, with two nulls counting as equal.
        val that = other as EngageyaInfo?
        if (if (wid != null) wid != that!!.wid else that!!.wid != null) return false
        if (if (pubid != null) pubid != that.pubid else that.pubid != null) return false
        return if (webid != null) webid == that.webid else that.webid == null
    }

    override fun hashCode(): Int {
        // Only wid feeds the hash, so objects that are equal always share it, while objects
        // differing only in pubid or webid get the same hash.
        return if (wid != null) wid!!.hashCode() else 0
    }
}
