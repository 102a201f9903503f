package ru.belrolia.widget.data

class FeedData(feedId: String, feedName: String?) : BaseData(feedId, feedName) {

    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
