package ru.belrolia.widget.data

/**
 * A feed the widget can show: its id and its name, which is the title.
 */
class FeedData(feedId: String, feedName: String?) : BaseData(feedId, feedName) {

    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
