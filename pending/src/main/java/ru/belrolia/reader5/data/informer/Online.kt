package ru.belrolia.reader5.data.informer

import java.io.Serializable

/**
 * An online (live) article shown by the informer, with its latest broadcast entries.
 */
class Online : Serializable {
    var id: String? = null
    var issuer: String? = null
    var title: String? = null
    var url: String? = null
    var publishedAt: Int = 0
    var broadcasting: List<Broadcasting>? = null
}
