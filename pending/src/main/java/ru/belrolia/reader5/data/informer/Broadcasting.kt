package ru.belrolia.reader5.data.informer

import java.io.Serializable

/**
 * One entry of an online article's live feed.
 */
class Broadcasting : Serializable {
    var title: String? = null
    var publishedAt: Int = 0
}
