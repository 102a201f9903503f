package ru.belrolia.reader4.data.hs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * How a feed shows in the navigation menu (its style's "menu").
 */
class Menu : Serializable {
    @SerializedName("icon")
    @Expose
    var icon: String? = null

    @SerializedName("color")
    @Expose
    var color: String? = null
}
