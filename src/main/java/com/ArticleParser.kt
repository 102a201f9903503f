/*
 * Builds a LinkedArticleItem from JSON that is either the article itself or a wrapper holding it
 * under "article". id, issuer, title and url must each be present, primitive and non-empty, or the
 * result is null; publishedAt and cover are optional. The returned item records whether the
 * wrapper was present and whether to show a top margin. Calls are serialized on the ArticleParser
 * object.
 */
package com

import android.text.TextUtils

import com.google.gson.JsonObject

import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.data.article.body.LinkedArticleItem

object ArticleParser {

    @Synchronized
    fun parseLinkedArticle(
        json: JsonObject,
        isShowTopSpace: Boolean,
        fromReferences: Boolean = false
    ): LinkedArticleItem? {
        var articleJson = json
        var isArticleExist = false
        // A present but non-object "article" fails the whole parse instead of falling back to the
        // outer object.
        if (json.has("article")) {
            if (!json["article"].isJsonObject) return null
            articleJson = json["article"].asJsonObject
            isArticleExist = true
        }
        if (
            !articleJson.has("id") ||
            !articleJson.has("issuer") ||
            !articleJson.has("title") ||
            !articleJson.has("url")
        ) return null
        var articleId: String = ""
        // The also block captures the string while the emptiness check runs; short-circuiting
        // means asString is only read once the value is known to be primitive.
        if (
            !articleJson["id"].isJsonPrimitive ||
            TextUtils.isEmpty(articleJson["id"].asString.also {
                articleId = it
            })
        ) return null
        var issuer: String = ""
        if (
            !articleJson["issuer"].isJsonPrimitive ||
            TextUtils.isEmpty(articleJson["issuer"].asString.also {
                issuer = it
            })
        ) return null
        var title: String = ""
        if (
            !articleJson["title"].isJsonPrimitive ||
            TextUtils.isEmpty(articleJson["title"].asString.also {
                title = it
            })
        ) return null
        var screenUrl: String = ""
        if (
            !articleJson["url"].isJsonPrimitive ||
            TextUtils.isEmpty(articleJson["url"].asString.also {
                screenUrl = it
            })
        ) return null
        var publishedAt: Long = 0L
        // A missing publishedAt yields 0, but one that is present and not primitive rejects the
        // whole article.
        if (articleJson.has("publishedAt")) {
            if (!articleJson["publishedAt"].isJsonPrimitive) return null
            publishedAt = articleJson["publishedAt"].asLong
        }

        // Unlike publishedAt, a cover that is not an object is ignored and the item is built
        // without one.
        val cover: Media? =
            if (articleJson.has("cover") &&
                articleJson["cover"].isJsonObject
            ) {
                MediaMapper.parseMedia(articleJson["cover"].asJsonObject)
            } else {
                null
            }

        return LinkedArticleItem(
            articleId, issuer, title, screenUrl, publishedAt
        ).also {
            it.cover = cover
            // Only input wrapped under "article" is marked to show the read-also state.
            it.isShowReadAlso = isArticleExist
            it.isShowTopMargin = isShowTopSpace
        }
    }
}
