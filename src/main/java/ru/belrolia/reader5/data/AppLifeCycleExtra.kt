package ru.belrolia.reader5.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The handshake's word on this app version: deprecated (an update is offered), discontinued (the
 * user is sent to the new app), and an announcement to show.
 */
class AppLifeCycleExtra : Serializable {
    @SerializedName("isDeprecatedApp")
    @Expose
    var isDeprecatedApp: Boolean = false

    @SerializedName("isDiscontinuedApp")
    @Expose
    var isDiscontinuedApp: Boolean = false

    @SerializedName("announcement")
    @Expose
    var announcement: String? = null
}
