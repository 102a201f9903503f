/*
 * Fills article.originDescription from a JSON node. The url is required, the title falls back to
 * an app string resource, and publishedAtRaw falls back to an empty string. If url is missing, or
 * any present field is not a primitive, the method returns and the article stays unchanged.
 */
package com

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.OriginDesc

object OriginDescParser {
    @Synchronized
    fun fillOriginDescription( json: JsonObject,  article: ArticleFull) {
        if (!json.has("url")) {
            return
        }
        val element: JsonElement = json.get("url")
        if (!element.isJsonPrimitive()) {
            return
        }
        var title: String
        if (json.has("title")) {
            val titleElement: JsonElement = json.get("title")
            if (!titleElement.isJsonPrimitive()) {
                return
            }
            title = titleElement.getAsString()
        } else {
            title = ReaderApp.getInstance().getString(R.string.pub_original1)
        }
        var dateText: String
        if (json.has("publishedAtRaw")) {
            val dateElement: JsonElement = json.get("publishedAtRaw")
            if (!dateElement.isJsonPrimitive()) {
                return
            }
            dateText = dateElement.getAsString()
        } else {
            dateText = ""
        }
        // Any exception while reading the url or building OriginDesc is swallowed, and the article
        // keeps its earlier originDescription.
        try {
            val url = element.getAsString()
            article.originDescription = OriginDesc(title, url, dateText)
        } catch ( ignored: Exception) {
        }
    }
}
