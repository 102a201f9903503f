package com

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.ExternalMedia

object ExternalMediaParser {

    /**
     * Maps one media of an embedded post {type, url, width, height, poster} to an
     * [ExternalMedia]: "type" is a code or image/video (image when absent); an empty url gives
     * null.
     */
    @Synchronized
    fun parseExternalMedia(json: JsonObject): ExternalMedia? {
        val url = json.get("url")?.takeIf { it.isJsonPrimitive }?.asString
        if (TextUtils.isEmpty(url)) return null
        val media = ExternalMedia()
        media.setSourceUrl(url)
        val type = json.get("type")?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
        media.setType(
            when {
                type == null -> 10
                type.isNumber -> type.asInt
                type.asString.equals("video", true) -> 20
                else -> 10
            }
        )
        int(json, "width")?.let { media.setWidth(it) }
        int(json, "height")?.let { media.setHeight(it) }
        json.get("poster")?.takeIf { it.isJsonObject }?.let { PosterParser.parse(it.asJsonObject, media) }
        return media
    }

    private fun int(json: JsonObject, name: String): Int? =
        json.get(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt
}
