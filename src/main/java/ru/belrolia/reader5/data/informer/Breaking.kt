package ru.belrolia.reader5.data.informer

import java.io.Serializable

/**
 * A breaking-news item (from the informer or a push): the article it links to.
 */
class Breaking : Serializable {
    var id: String? = null
    var issuer: String? = null
    var title: String? = null
    var type: String? = null
    var url: String? = null
    var publishedAt: Int = 0
}
