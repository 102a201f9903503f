package ru.belrolia.reader4.data.article.body

import com.ReactionsCommentEntity
import com.ReactionsArticleEntity
import ru.belrolia.reader4.data.reaction.ReactionUnit
import java.util.ArrayList

data class ReactionsBodyItem(
    var articleId: String,
    val articleIssuer: String,
    val articleUrl: String?
) : BaseBodyItem() {
    companion object {
        private val TAG : String = ReactionsBodyItem::class.java.simpleName
    }

    var reactionsEntity: ReactionsArticleEntity? = null
    var reactionsCommentEntity: ReactionsCommentEntity? = null
    private var timestamp: Long

    var reactionUnits: ArrayList<ReactionUnit>

    init {
        this.mType = ReactionsBodyItem.TAG
        this.timestamp = System.currentTimeMillis()
        this.reactionUnits = arrayListOf()
    }

    /**
     * Identity is only the article id, issuer and url; reaction entities, units and the timestamp
     * never affect equality or hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReactionsBodyItem) {
            return false
        }

        if (this.articleId != other.articleId) return false
        if (this.articleIssuer != other.articleIssuer) return false
        if (this.articleUrl != other.articleUrl) return false
        return true
    }

    override fun hashCode(): Int {
        // ArticleId is a var, so reassigning it changes this hash while the item sits in a
        // hash-based collection.
        var result = this.articleId.hashCode()
        result = 31 * result + this.articleIssuer.hashCode()
        result = 31 * result + (this.articleUrl?.hashCode() ?: 0)
        return result
    }

    override fun getIntType(): Int = 370

    override fun toString(): String {
        return "ReactionsBodyItem(articleId=$articleId, articleIssuer=$articleIssuer, articleUrl=$articleUrl)"
    }


}
