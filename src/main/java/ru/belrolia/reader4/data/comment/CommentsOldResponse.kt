package ru.belrolia.reader4.data.comment

/**
 * Comments in the old form, {"comments": [...]} (an article's topComments are wrapped so), read by
 * com.CommentsOldResponseAdapter. isCommentingOpen is false when the answer does not say.
 */
data class CommentsOldResponse(
    val comments: List<Comment>?,
    val isCommentingOpen: Boolean
)
