/*
 * Builds a TagItem from a JSON node, or returns null. The id and title must be non-empty
 * primitives. The url is optional, but an empty or non-primitive url still rejects the tag. The
 * caller's issuer and articleUrl are attached to the item. A "type" key is also checked, and a
 * value other than a primitive rejects the tag even after the item is built. Calls are
 * synchronized on the object.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.TagItem

object TagParser {
    @Synchronized
    fun parseTag(json: JsonObject,  issuer: String,  articleUrl: String?): TagItem? {
        if (!json.has("id")) {
            return null
        }
        var idElement: JsonElement = json.get("id")
        if (!idElement.isJsonPrimitive()) {
            return null
        }
        val id: String = idElement.getAsJsonPrimitive().getAsString()
        if (TextUtils.isEmpty(id)) {
            return null
        }
        if (json.has("title")) {
            idElement = json.get("title")
            if (!idElement.isJsonPrimitive()) {
                return null
            }
            val title: String = idElement.getAsJsonPrimitive().getAsString()
            if (TextUtils.isEmpty(title)) {
                return null
            }
            var url: String? = null
            if (json.has("url")) {
                idElement = json.get("url")
                if (!idElement.isJsonPrimitive()) {
                    return null
                }
                url = idElement.getAsJsonPrimitive().getAsString()
                if (TextUtils.isEmpty(url)) {
                    return null
                }
            }
            val tag: TagItem = TagItem(
                issuer,
                id,
                title,
                url
            )
            // The article URL is stored as given, including null.
            tag.setUrlref(articleUrl)
            if (json.has("type")) {
                idElement = json.get("type")
                if (!idElement.isJsonPrimitive()) {
                    return null
                }
                val type: String = idElement.getAsJsonPrimitive().getAsString()
                // The match ignores case, so "SuperTag" counts too. Any other type string leaves
                // setType uncalled.
                if ("supertag".equals(type, ignoreCase = true)) {
                    // type code of a supertag
                    tag.setType(20)
                }
            }
            return tag
        }
        // A valid id without a title still gives no tag.
        return null
    }
}
