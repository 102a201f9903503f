/*
 * Reads three boolean flags from a JSON string and writes them onto an ArticleShort. Calls are
 * serialized on the object's monitor.
 */
package com

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import ru.belrolia.reader4.data.article.ArticleShort

object ArticleFlagsParser {

    @Synchronized
    fun applyArticleFlags(jsonString: String, articleShort: ArticleShort) {
        // Unparseable input returns without touching the article, so its earlier flag values
        // remain.
        val root: JsonElement = try {
            JsonParser.parseString(jsonString)
        } catch (_: Throwable) {
            return
        }
        // A root that is an array or a primitive also leaves the article unchanged.
        if (!root.isJsonObject) return

        val obj = root.asJsonObject
        // A missing, null or non-primitive field gives false. A primitive that is not a JSON
        // boolean goes through Gson's string parse, so "true" gives true and 1 gives false.
        articleShort.breaking = obj.get("isBreaking")
            ?.takeIf { it.isJsonPrimitive }
            ?.asBoolean ?: false
        articleShort.authorial = obj.get("isAuthorial")
            ?.takeIf { it.isJsonPrimitive }
            ?.asBoolean ?: false
        articleShort.live = obj.get("isLive")
            ?.takeIf { it.isJsonPrimitive }
            ?.asBoolean ?: false
    }
}
