/*
 * Builds a Breaking from plain string fields and hands it back typed as Serializable, copying each
 * argument into its property and parsing publishedAt to an Int.
 */
package ru.belrolia.reader5.data

import java.io.Serializable

import ru.belrolia.reader5.data.informer.Breaking

object BreakingWrapper {
    fun create(id: String, issuer: String, title: String, url: String, publishedAt: String, type: String = "text"): Serializable? {
        return Breaking().apply {
            this.id = id
            this.issuer = issuer
            this.title = title
            this.type = type
            this.url = url
            this.publishedAt = try {
                publishedAt.toInt()
            } catch (e: NumberFormatException) {
                // A publishedAt that is not a whole decimal number, such as "abc" or "12.5",
                // becomes 0 instead of throwing.
                0
            }
        }
    }
}
