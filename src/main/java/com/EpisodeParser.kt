/*
 * Turns the "podcast-episode" object of a JSON node into an EpisodeBodyItem, with the issuer
 * supplied by the caller rather than read from JSON. id, podcastId, title and sourceUrl are
 * required: each must be present, primitive and non-empty, or null is returned. description, url
 * and duration are optional and become null when absent or not primitive. After the item is built,
 * a poster object, if present, is handed to PosterParser along with it. Calls are serialized on
 * the EpisodeParser object.
 */
package com

import android.text.TextUtils

import com.google.gson.JsonObject

import ru.belrolia.reader4.data.article.body.EpisodeBodyItem

object EpisodeParser {

    @Synchronized
    fun parse(json: JsonObject, issuer: String): EpisodeBodyItem? {
        // Without an object under "podcast-episode" there is nothing to parse, so null is returned
        // before any field is read.
        if (!json.has("podcast-episode") ||
            !json["podcast-episode"].isJsonObject
        ) {
            return null
        }
        val episodeJson = json["podcast-episode"].asJsonObject

        var id = ""
        // Each required check assigns the local through also during the emptiness test, so after
        // the if the local holds the non-empty value.
        if (!episodeJson.has("id") ||
            !episodeJson["id"].isJsonPrimitive ||
            TextUtils.isEmpty(episodeJson["id"].asString
                .also { id = it })
        ) {
            return null
        }

        var podcastId = ""
        if (!episodeJson.has("podcastId") ||
            !episodeJson["podcastId"].isJsonPrimitive ||
            TextUtils.isEmpty(episodeJson["podcastId"].asString
                .also { podcastId = it }
            )
        ) {
            return null
        }

        var title = ""
        if (!episodeJson.has("title") ||
            !episodeJson["title"].isJsonPrimitive ||
            TextUtils.isEmpty(episodeJson["title"].asString
                .also { title = it }
            )
        ) {
            return null
        }

        // sourceUrl is required and becomes sourceLink, while the separate url field below is
        // optional.
        var sourceLink = ""
        if (!episodeJson.has("sourceUrl") ||
            !episodeJson["sourceUrl"].isJsonPrimitive ||
            TextUtils.isEmpty(episodeJson["sourceUrl"].asString
                .also { sourceLink = it }
            )
        ) {
            return null
        }

        // Optional fields are kept as null rather than failing the parse, so an episode with only
        // the four required fields still yields an item.
        val description = if (episodeJson.has("description") &&
            episodeJson["description"].isJsonPrimitive
        ) {
            episodeJson["description"].asString
        } else {
            null
        }

        val url = if (episodeJson.has("url") &&
            episodeJson["url"].isJsonPrimitive
        ) {
            episodeJson["url"].asString
        } else {
            null
        }

        val duration = if (episodeJson.has("duration") &&
            episodeJson["duration"].isJsonPrimitive
        ) {
            episodeJson["duration"].asLong
        } else {
            null
        }

        val episodeBodyItem = EpisodeBodyItem(
            id,
            podcastId,
            title,
            description,
            url,
            sourceLink,
            issuer,
            duration
        )

        // PosterParser receives the already built item, so poster data is handled after
        // construction; a missing or non-object poster leaves the item as constructed.
        if (episodeJson.has("poster") &&
            episodeJson["poster"].isJsonObject
        ) {
            PosterParser.parse(
                episodeJson["poster"].asJsonObject,
                episodeBodyItem
            )
        }
        return episodeBodyItem
    }
}
