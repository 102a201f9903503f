package ru.belrolia.reader4.data.article.body

import java.io.Serializable

/**
 * One answer of a poll: its id and text, the votes it has and whether this user chose it.
 */
data class AnswerPoll(val id: String, val text: String) : Serializable {
    var votes: Int = 0
    var isSelected: Boolean = false

    fun setAnswerSelected(selected: Boolean) {
        isSelected = selected
    }
}
