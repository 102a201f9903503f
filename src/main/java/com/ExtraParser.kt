package com

import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * Reads the "extra" JSON object that the article lists carry beside each article.
 */
object ExtraParser {

    /**
     * True when the extra object marks the article as important ("important" or "isImportant"
     * true, or a non-zero number). Malformed or empty JSON gives false.
     */
    @JvmStatic
    fun parseImportant(extra: String): Boolean {
        val root: JsonElement = try {
            JsonParser.parseString(extra)
        } catch (_: Exception) {
            return false
        }
        if (!root.isJsonObject) return false
        val json = root.asJsonObject
        for (name in arrayOf("important", "isImportant")) {
            val value = json.get(name)
            if (value == null || !value.isJsonPrimitive) continue
            val primitive = value.asJsonPrimitive
            return when {
                primitive.isBoolean -> primitive.asBoolean
                primitive.isNumber -> primitive.asInt != 0
                else -> "true".equals(primitive.asString, true)
            }
        }
        return false
    }
}
