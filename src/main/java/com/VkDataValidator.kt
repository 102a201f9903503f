package com

import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.ExternalVkBodyItem

object VkDataValidator {

    /**
     * Reads the post's author {name, nickname, avatar, url, isVerified} and poster into [item].
     * Returns 1 (drop the item) when there is no author object or it has no name, else 0.
     */
    @Synchronized
    fun validate(json: JsonObject, item: ExternalVkBodyItem): Int {
        val author = json.get("author")?.takeIf { it.isJsonObject }?.asJsonObject ?: return 1
        val name = string(author, "name")
        if (name.isNullOrEmpty()) return 1
        item.setUserName(name)
        item.setUserNickname(string(author, "nickname"))
        item.setUserAvatarUrl(string(author, "avatar"))
        item.setUserProfileUrl(string(author, "url"))
        author.get("isVerified")?.takeIf { it.isJsonPrimitive }?.let { item.setUserAsVerified(it.asBoolean) }
        json.get("poster")?.takeIf { it.isJsonObject }?.let { PosterParser.parse(it.asJsonObject, item) }
        return 0
    }

    private fun string(json: JsonObject, name: String): String? =
        json.get(name)?.takeIf { it.isJsonPrimitive }?.asString
}
