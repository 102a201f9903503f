/*
 * Gson model holding the GeoData found under the JSON key "data".
 */
package com

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AnswerGeo(
    @Expose
    @SerializedName("data")
    val data: GeoData
)
