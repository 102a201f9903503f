package com

import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.Media

object MediaMapper {

    /**
     * Maps a media JSON object to a [Media]: "url" (or "sourceUrl") is required; "id" defaults to
     * the url, "type" is a code or one of image/video/audio/gif (image when absent), and the
     * poster comes from "poster" {url, width, height} or the object's own url (not an audio's or a
     * video's), width and height.
     * Returns null without a url.
     */
    @Synchronized
    fun parseMedia(json: JsonObject): Media? {
        val url = string(json, "url") ?: string(json, "sourceUrl") ?: return null
        if (TextUtils.isEmpty(url)) return null
        val poster = json.get("poster")?.takeIf { it.isJsonObject }?.asJsonObject
        val type = parseType(json.get("type"))
        // An audio's or a video's own url is no picture: without a poster, the holders build one from the id.
        val posterUrl = poster?.let { string(it, "url") } ?: url.takeIf { type != 20 && type != 30 }
        val width = int(poster, "width") ?: int(json, "width") ?: 0
        val height = int(poster, "height") ?: int(json, "height") ?: 0
        return Media(
            string(json, "id") ?: url,
            string(json, "issuer") ?: "",
            url,
            string(json, "downloadUrl") ?: url,
            type,
            string(json, "title"),
            string(json, "description"),
            string(json, "copyright"),
            posterUrl,
            width,
            height,
            string(json, "etag")
        )
    }

    private fun parseType(element: JsonElement?): Int {
        if (element == null || !element.isJsonPrimitive) return 10
        val primitive = element.asJsonPrimitive
        if (primitive.isNumber) return primitive.asInt
        return when (primitive.asString.lowercase()) {
            "video" -> 20
            "audio" -> 30
            "gif" -> 40
            else -> 10
        }
    }

    private fun string(json: JsonObject, name: String): String? =
        json.get(name)?.takeIf { it.isJsonPrimitive }?.asString

    private fun int(json: JsonObject?, name: String): Int? =
        json?.get(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt
}
