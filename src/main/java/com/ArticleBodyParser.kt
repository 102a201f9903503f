/*
 * Turns a JSON object's "medias" array into a ComplexBodyItem that holds one media-type BodyItem
 * per parsed media. Elements that are not objects, or that MediaMapper returns null for, are
 * skipped. The result is null when the key is missing, when it is not an array, or when no element
 * yields a media.
 */
package com

import com.google.gson.JsonObject

import java.util.ArrayList

import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader4.data.article.body.ComplexBodyItem

object ArticleBodyParser {

    @Synchronized
    fun parseBodyItem(json: JsonObject): IBodyItem? {
        if (json.has("medias")) {
            val medias = json.get("medias")
            if (medias.isJsonArray) {
                val mediasArray = medias.asJsonArray
                val headerCollection = ComplexBodyItem()
                var i = 0
                val imax = mediasArray.size()
                while (i < imax) {
                    val mediaEl = mediasArray[i]
                    if (mediaEl.isJsonObject) {
                        val mediaItem = MediaMapper.parseMedia(mediaEl.asJsonObject)
                        if (mediaItem != null) {
                            // Each media gets its own single-element BodyItem, so three parsed
                            // medias become three items in the collection.
                            val bodyItem = BodyItem()
                            bodyItem.type = "media"
                            val mediaList = ArrayList<Media>()
                            mediaList.add(mediaItem)
                            bodyItem.medias = mediaList
                            headerCollection.addItem(bodyItem)
                        }
                    }
                    i++
                }
                // A collection left empty is reported as null; for example, an array holding two
                // numbers returns null.
                if (!headerCollection.items.isEmpty()) {
                    return headerCollection
                }
            }
        }
        return null
    }

}
