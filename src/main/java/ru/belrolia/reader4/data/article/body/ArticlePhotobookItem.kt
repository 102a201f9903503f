/*
 * Turns a linked article into a photobook item. The constructor copies its id, issuer, title and
 * url, with empty strings for nulls, and init copies its cover and display flags and sets the type
 * to "photobook". The photos are set later through setMedias. Equality adds the photo list to the
 * parent's checks, and the hash mixes it in the same way.
 */
package ru.belrolia.reader4.data.article.body

import ru.belrolia.reader4.data.article.Media
import java.util.ArrayList

/**
 * A linked article shown as a photobook: the article's link data plus the photos of its
 * "photobook" array.
 */
class ArticlePhotobookItem(linked: LinkedArticleItem) : LinkedArticleItem(
    linked.linkedArticleId ?: "",
    linked.linkedArticleIssuer ?: "",
    linked.linkedArticleTitle ?: "",
    linked.url ?: "",
    linked.publishedAt
) {
    private var mMedias: ArrayList<Media>? = null

    val medias: ArrayList<Media>?
        get() = mMedias

    fun setMedias(medias: ArrayList<Media>?) {
        mMedias = medias
    }

    init {
        mType = "photobook"
        cover = linked.cover
        isShowReadAlso = linked.isShowReadAlso
        isShowTopMargin = linked.isShowTopMargin
    }

    override fun getIntType(): Int = 410

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) return false
        return medias == (other as ArticlePhotobookItem).medias
    }

    override fun hashCode(): Int = 31 * super.hashCode() + (medias?.hashCode() ?: 0)
}
