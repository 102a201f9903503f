/*
 * Builds an AnswerItem from a Gson JsonObject and returns null unless a non-empty primitive "id"
 * is present. The optional text, annotation, isRight flag and cover are read only when their
 * values have the expected JSON shape; otherwise they stay null or false. Parsing the cover is
 * handed to MediaMapper.parseMedia.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.AnswerItem
import ru.belrolia.reader4.data.article.Media

object AnswerItemParser {

    @Synchronized
    fun parse(json: JsonObject): AnswerItem? {
        var id: String? = null
        var text: String? = null
        var annotation: String? = null
        var cover: Media? = null
        var isRightAnswer = false

        if (json.has("id")) {
            val idElement = json["id"]
            if (idElement.isJsonPrimitive) {
                id = idElement.asJsonPrimitive.asString
            }
        } else {
            return null
        }

        // This also catches an "id" key whose value is not a primitive, which leaves id null.
        if (TextUtils.isEmpty(id)) {
            return null
        }

        if (json.has("text")) {
            val textElement = json["text"]
            if (textElement.isJsonPrimitive) {
                text = textElement.asJsonPrimitive.asString
            }
        }

        if (json.has("annotation")) {
            val annotationElement = json["annotation"]
            if (annotationElement.isJsonPrimitive) {
                annotation = annotationElement.asJsonPrimitive.asString
            }
        }

        if (json.has("isRight")) {
            val isRightAnswerElement = json["isRight"]
            if (isRightAnswerElement.isJsonPrimitive) {
                isRightAnswer = isRightAnswerElement.asJsonPrimitive.asBoolean
            }
        }

        if (json.has("cover")) {
            val coverElement = json["cover"]
            if (coverElement.isJsonObject) {
                cover = MediaMapper.parseMedia(coverElement.asJsonObject)
            }
        }

        // The non-null assertion holds because the empty check above has already returned on a
        // null id.
        return AnswerItem(id!!, text, isRightAnswer, annotation, cover)
    }
}
