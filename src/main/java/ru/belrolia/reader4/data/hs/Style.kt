package ru.belrolia.reader4.data.hs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The style of a feed or block: how its articles are shown and how it shows in the menu.
 */
class Style : Serializable {
    @SerializedName("displayType")
    @Expose
    var displayType: String? = null

    @SerializedName("menu")
    @Expose
    var menu: Menu? = null
}
