package ru.belrolia.reader4.data.comment

/**
 * Sending state of a comment. A comment read from the server has been sent, so it is SEND_OK.
 */
enum class CommentState {
    SEND_OK
}
