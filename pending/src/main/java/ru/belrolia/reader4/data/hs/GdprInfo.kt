package ru.belrolia.reader4.data.hs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The privacy terms' version the handshake announces; a change asks the user to accept again.
 */
class GdprInfo : Serializable {
    @SerializedName("version")
    @Expose
    var version: String? = null
}
