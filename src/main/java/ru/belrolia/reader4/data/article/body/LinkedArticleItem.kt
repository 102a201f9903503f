/*
 * Article-body item that points to another article by id, issuer, title, URL and publish time,
 * plus two display flags and an optional cover. It can be filled field by field, copied from an
 * ArticleShort, or created empty and completed through the named setters. Id, issuer and title
 * have private property setters, so outside code changes them only through setId, setIssuer and
 * setTitle. publishedAt can be set only by a constructor. Equality and hashing combine the base
 * class's result with all eight fields, so two links to the same article are unequal when their
 * flags or cover differ.
 */
package ru.belrolia.reader4.data.article.body

import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.Media

open class LinkedArticleItem : BaseBodyItem {
        var linkedArticleId: String? = null
            private set

        var linkedArticleIssuer: String? = null
            private set
        var linkedArticleTitle: String? = null
            private set
        var url: String? = null
        var isShowReadAlso: Boolean = false
        var isShowTopMargin: Boolean = false

        var cover: Media? = null
        var publishedAt: Long = 0
            private set

        /**
         * The display flags stay false and cover stays null until they are set separately.
         */
        constructor(pId: String, pIssuer: String, pTitle: String, pUrl: String, pPublishedAt: Long) {
            this.linkedArticleId = pId
            this.linkedArticleIssuer = pIssuer
            this.linkedArticleTitle = pTitle
            this.url = pUrl
            this.publishedAt = pPublishedAt
        }

        constructor(articleShort: ArticleShort) {
            this.linkedArticleId = articleShort.id
            this.linkedArticleIssuer = articleShort.issuer
            this.linkedArticleTitle = articleShort.title
            this.url = articleShort.url
            this.publishedAt = articleShort.publishedAt
        }

        /**
         * Leaves the strings and cover null, both flags false and publishedAt 0.
         */
        constructor() {}

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Uses exact runtime class, not `is`, so a subclass instance never equals a plain
            // LinkedArticleItem, even with identical fields.
            if (javaClass != other?.javaClass) return false
            // The base class's equality must also agree before any field here is compared.
            if (!super.equals(other)) return false

            other as LinkedArticleItem

            if (linkedArticleId != other.linkedArticleId) return false
            if (linkedArticleIssuer != other.linkedArticleIssuer) return false
            if (linkedArticleTitle != other.linkedArticleTitle) return false
            if (url != other.url) return false
            if (isShowReadAlso != other.isShowReadAlso) return false
            if (isShowTopMargin != other.isShowTopMargin) return false
            if (cover != other.cover) return false
            if (publishedAt != other.publishedAt) return false

            return true
        }

        override fun hashCode(): Int {
            // Starts from the base hash so that objects equal under the super-checking equals also
            // get the same hash.
            var result = super.hashCode()
            result = 31 * result + (linkedArticleId?.hashCode() ?: 0)
            result = 31 * result + (linkedArticleIssuer?.hashCode() ?: 0)
            result = 31 * result + (linkedArticleTitle?.hashCode() ?: 0)
            result = 31 * result + (url?.hashCode() ?: 0)
            result = 31 * result + (isShowReadAlso.hashCode())
            result = 31 * result + (isShowTopMargin.hashCode())
            result = 31 * result + (cover?.hashCode() ?: 0)
            result = 31 * result + (publishedAt.hashCode())
            return result
        }

        override fun getIntType(): Int = 20


        /**
         * The property's setter is private, so this method is the public way to replace the id.
         */
        fun setId(linkedArticleId: String?) {
            this.linkedArticleId = linkedArticleId
        }

        fun setIssuer(linkedArticleIssuer: String?) {
            this.linkedArticleIssuer = linkedArticleIssuer
        }

        fun setTitle(linkedArticleTitle: String?) {
            this.linkedArticleTitle = linkedArticleTitle
        }

        /**
         * Prints only this class's fields; base-class state is not shown.
         */
        override fun toString(): String {
            return "LinkedArticleItem(linkedArticleId=$linkedArticleId, linkedArticleIssuer=$linkedArticleIssuer, linkedArticleTitle=$linkedArticleTitle, url=$url, isShowReadAlso=$isShowReadAlso, isShowTopMargin=$isShowTopMargin, cover=$cover, publishedAt=$publishedAt)"
        }

    }
