package ru.belrolia.reader4.data.reaction

import java.io.Serializable

/**
 * One reaction of an article: its type code (5 like, 10 haha, 20 wow, 30 sad, 40 angry,
 * 50 dislike), how many readers chose it and whether this reader did.
 */
data class ReactionUnit(val type: Int, var number: Int, var on: Boolean) : Serializable {
    val isOn: Boolean
        get() = on
}
