/*
 * Holds three optional strings that Gson reads from the JSON keys displayType, backgroundImageUrl
 * and streamUrl. Both equals and hashCode use all three fields, with two nulls counting as equal
 * and a null hashing to 0, so equal instances hash alike while their fields stay unchanged.
 */
package ru.belrolia.reader4.data.hs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Catalog : Serializable {
    @SerializedName("displayType")
    @Expose
    var displayType: String? = null

    @SerializedName("backgroundImageUrl")
    @Expose
    var backgroundImageUrl: String? = null

    @SerializedName("streamUrl")
    @Expose
    var streamUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The class check above already proves other is a non-null Catalog, so the !! on the next
        // line does not throw.
        val catalog = other as Catalog?
        if (if (displayType != null) displayType != catalog!!.displayType else catalog!!.displayType != null) return false
        if (if (backgroundImageUrl != null) backgroundImageUrl != catalog.backgroundImageUrl else catalog.backgroundImageUrl != null) return false
        return if (streamUrl != null) streamUrl == catalog.streamUrl else catalog.streamUrl == null
    }

    override fun hashCode(): Int {
        // Combines the fields with a 31 multiplier: all fields null gives 0, and only streamUrl
        // set gives just the hash of streamUrl.
        var result = if (displayType != null) displayType!!.hashCode() else 0
        result = 31 * result + if (backgroundImageUrl != null) backgroundImageUrl!!.hashCode() else 0
        result = 31 * result + if (streamUrl != null) streamUrl!!.hashCode() else 0
        return result
    }
}
