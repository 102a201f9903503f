/*
 * Gson model pairing the JSON "issuer" and "id" strings; either may be null.
 */
package com

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ArticleIssuerId(
    @Expose @SerializedName(value = "issuer") val issuer: String?,
    @Expose @SerializedName(value = "id"    ) val id:     String?
)
