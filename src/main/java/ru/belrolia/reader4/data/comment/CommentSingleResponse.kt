package ru.belrolia.reader4.data.comment

/**
 * One comment as the chat service answers "/message": the room's answer holding just that comment,
 * read by com.CommentResponseAdapter.
 */
data class CommentSingleResponse(
    val comments: ArrayList<Comment>,
    val isCommentingOpen: Boolean
)
