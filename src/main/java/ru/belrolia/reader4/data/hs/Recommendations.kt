package ru.belrolia.reader4.data.hs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The recommendation service the handshake names, with the Engageya ids.
 */
class Recommendations : Serializable {
    @SerializedName("service")
    @Expose
    var service: String? = null

    @SerializedName("engageya")
    @Expose
    var engageya: EngageyaInfo? = null
}
