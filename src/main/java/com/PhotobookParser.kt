/*
 * Builds a photobook body item from JSON: the linked-article part comes from ArticleParser and the
 * media list from the "photobook" array. Null is returned unless both parts yield something.
 */
package com

import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.data.article.body.ArticlePhotobookItem

object PhotobookParser {

    /**
     * Synchronized on the object, so concurrent calls run one at a time.
     */
    @Synchronized
    fun parse(json: JsonObject): IBodyItem? {
        val body = ArticleParser.parseLinkedArticle(json, false)
        if (body != null) {
            val bodyItem = ArticlePhotobookItem(body)
            if (json.has("photobook")) {
                val mediaElement = json.get("photobook")
                if (mediaElement.isJsonArray) {
                    val mediaArray = ArrayList<Media>()
                    val jsonArrayWithPhotobooks = mediaElement.asJsonArray
                    val linksSize = jsonArrayWithPhotobooks.size()
                    // Non-object entries and media that MediaMapper rejects are skipped; for
                    // example [obj, 5, badObj] keeps one media and still returns the item, while
                    // an empty array returns null.
                    for (index in 0 until linksSize) {
                        val elementMedia = jsonArrayWithPhotobooks.get(index)
                        if (elementMedia.isJsonObject) {
                            val singleMedia = MediaMapper.parseMedia(elementMedia.asJsonObject)
                            singleMedia?.let { mediaArray.add(it) }
                        }
                    }
                    if (!mediaArray.isEmpty()) {
                        bodyItem.setMedias(mediaArray)
                        return bodyItem
                    }
                }
            }
        }
        return null
    }
}
