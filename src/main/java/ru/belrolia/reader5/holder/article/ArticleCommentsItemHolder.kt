/*
 * Body holder for a comments block whose bind, data and scheme methods accept comment data yet
 * leave the item view unchanged.
 */
package ru.belrolia.reader5.holder.article

import android.view.View

import com.BaseBodyViewHolder

import ru.belrolia.reader4.data.article.body.CommentsBodyItem
import ru.belrolia.reader4.data.comment.Comment

class ArticleCommentsItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    fun onBind(pData: CommentsBodyItem) {
    }

    fun setData(pArticleId: String, pArticleTitle: String, pIsClosedComments: Boolean,
                pCommentsList: List<Comment>?) {
    }


    override fun setupScheme() {

    }
}
