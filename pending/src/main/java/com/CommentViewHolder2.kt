package com

import android.view.View
import ru.belrolia.reader4.data.comment.Comment

/**
 * All of these methods are empty, so binding leaves the view unchanged.
 */
class CommentViewHolder2(itemView: View) : BaseCommentViewHolder(itemView) {

    /**
     * On the JVM this is named setCommentingOpen1, and Java callers must use that name.
     */
    @JvmName("setCommentingOpen1")
    fun setCommentingOpen(pIsCommentingOpen: Boolean) {}

    fun setCommentingEnabled(enabled: Boolean) {}

    fun bindComment(pComment: Comment, position: Int) {}

    fun bindUserInfo(name: String?, avatar: String?) {}
}
