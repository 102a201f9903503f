/*
 * Wraps a non-null feed list so it can be serialized.
 */
package ru.belrolia.widget.data

import java.io.Serializable

class FeedDataArray(var feedsArray: ArrayList<FeedData>) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -5382041389910205316L
    }
}
