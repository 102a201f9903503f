/*
 * Turns the vkontakteData object inside a JSON node into an ExternalVkBodyItem. It returns null
 * when that object or a non-empty url primitive is missing, or when the validator rejects the
 * item. Text, publishedAt and medias are optional: each is set only when present with the expected
 * JSON kind, so a malformed optional field is dropped rather than failing the whole item.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.ExternalMedia
import ru.belrolia.reader4.data.article.body.ExternalVkBodyItem

/**
 * Parser to get VkBodyItem from JsonObject
 */
object VkBodyItemParser {

    /**
     * The lock is on the object, so concurrent calls run one at a time.
     */
    @Synchronized
    fun parseVkBodyItem(json: JsonObject): ExternalVkBodyItem? {
        if (!json.has("vkontakteData"))
            return null

        val vkontakteData = json["vkontakteData"]
        if (!vkontakteData.isJsonObject)
            return null

        val vkontakteDataJson = vkontakteData.asJsonObject

        if (!vkontakteDataJson.has("url"))
            return null

        val urlElement = vkontakteDataJson["url"]
        if (!urlElement.isJsonPrimitive)
            return null

        val url = urlElement.asString
        if (TextUtils.isEmpty(url))
            return null

        val vkBodyItem = ExternalVkBodyItem(url)

        // Only a validator result of exactly 1 rejects the item; any other value keeps it.
        if (VkDataValidator.validate(vkontakteDataJson, vkBodyItem) == 1)
            return null

        if (vkontakteDataJson.has("text")) {
            val textElem = vkontakteDataJson.get("text")
            if (textElem.isJsonPrimitive)
                vkBodyItem.setText(textElem.asJsonPrimitive.asString)
        }

        if (vkontakteDataJson.has("publishedAt")) {
            val publishedAtElem = vkontakteDataJson.get("publishedAt")
            if (publishedAtElem.isJsonPrimitive) {
                val publishedAtJson = publishedAtElem.asJsonPrimitive
                // A non-numeric string makes asLong throw; the error is logged and publishedAt
                // stays unset.
                try {
                    vkBodyItem.setPublishedAt(publishedAtJson.asLong)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

            }
        }

        val externalMedia = arrayListOf<ExternalMedia>()
        if (vkontakteDataJson.has("medias")) {
            val mediasElement = vkontakteDataJson.get("medias")
            if (mediasElement.isJsonArray) {
                val mediasArray = mediasElement.asJsonArray
                // Entries that are not objects, or that the media parser returns null for, are
                // skipped without affecting the others.
                for (mediaPosition in 0 until mediasArray.size()) {
                    val mediaElement = mediasArray.get(mediaPosition)
                    if (!mediaElement.isJsonObject)
                        continue

                    val media = ExternalMediaParser.parseExternalMedia(mediaElement.asJsonObject)
                    media?.let {
                        externalMedia.add(it)
                    }
                }
            }
        }
        // Medias are set only when at least one entry parsed.
        if (!externalMedia.isNullOrEmpty())
            vkBodyItem.setMedias(externalMedia)

        return vkBodyItem
    }
}
