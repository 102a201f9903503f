/*
 * Gson model that wraps one Article under the JSON key "article", with equality and hash code
 * based only on that article.
 */
package com

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AnswerArticleId(
    @Expose
    @SerializedName("article")
    val article: Article
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AnswerArticleId

        if (article != other.article) return false

        return true
    }

    override fun hashCode(): Int {
        return article.hashCode()
    }
}
