package com

import ru.belrolia.widget.data.FeedData

class FeedBatch(val requestId: String) {
    /**
     * Keeps insertion order and does not filter out duplicates.
     */
    var feeds: ArrayList<FeedData> = ArrayList()
    fun addFeed(pFeedData: FeedData) {
        feeds.add(pFeedData)
    }
}
