package com

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import ru.belrolia.reader4.data.article.ArticleFull

object ExtraParser {

    /**
     * Copies the commenting settings of an article's "extra" object into the article:
     * "isCommentingEnabled", "commentingExpiresAt" and "commentingTtl". Absent or non-primitive
     * values leave the article's field as it is.
     */
    @Synchronized
    fun fillExtra(json: JsonObject, article: ArticleFull) {
        primitive(json, "isCommentingEnabled")?.let { article.setIsCommentingEnabled(it.asBoolean) }
        primitive(json, "commentingExpiresAt")?.let { article.setCommentingExpiresAt(it.asLong) }
        primitive(json, "commentingTtl")?.let { article.setCommentingTtl(it.asLong) }
    }

    /**
     * True when the "extra" JSON text holds "isImportant": true; malformed JSON gives false.
     */
    @JvmStatic
    fun parseImportant(extra: String): Boolean {
        val root = try {
            JsonParser.parseString(extra)
        } catch (_: Exception) {
            return false
        }
        if (!root.isJsonObject) return false
        return try {
            primitive(root.asJsonObject, "isImportant")?.asBoolean ?: false
        } catch (_: Exception) {
            false
        }
    }

    private fun primitive(json: JsonObject, name: String): JsonElement? =
        json.get(name)?.takeIf { it.isJsonPrimitive }
}
