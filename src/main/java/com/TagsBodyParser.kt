package com

import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.data.article.body.TagsBodyItem

/**
 * Reads a list of tags ({"tags": [{"id", "title", "url", "type"}, ...]}, as the popular and
 * search lists answer) into a TagsBodyItem with its rows laid out. Null when no valid tag is in it.
 */
object TagsBodyParser {
    @JvmStatic
    fun parseTagsBody(json: JsonObject, issuer: String, articleUrl: String?): TagsBodyItem? {
        val array = json.get("tags")
        if (array == null || !array.isJsonArray) {
            return null
        }
        val tags = ArrayList<TagItem>()
        for (element in array.asJsonArray) {
            if (!element.isJsonObject) {
                continue
            }
            val tag = TagParser.parseTag(element.asJsonObject, issuer, articleUrl) ?: continue
            if (!tags.contains(tag)) {
                tags.add(tag)
            }
        }
        if (tags.isEmpty()) {
            return null
        }
        return TagsBodyItem(tags).apply { setupTagRows() }
    }
}
