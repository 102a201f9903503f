/*
 * Records where a news list came to rest after a user drag, so the scroll position can be restored
 * later. A drag arms a flag. The next idle state clears the flag and writes the first visible
 * adapter position into companion fields shared by every instance. For an ArticleShort item it
 * also writes the item's id and the first child's edge offset. Scrolls with no preceding drag are
 * not recorded.
 */
package ru.belrolia.reader5.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader5.adapter.NewsAdapter

class RestoreDrumPositionRecyclerViewOnScrollListener : RecyclerView.OnScrollListener() {

    private var isWaitingIdleState: Boolean = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            isWaitingIdleState = true
        }

        // Only the first idle after a drag records anything. A drag, then settling from a fling,
        // then idle stays armed through the settling state.
        if (isWaitingIdleState && newState == RecyclerView.SCROLL_STATE_IDLE) {
            isWaitingIdleState = false
            firstVisiblePosition =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val adapter = recyclerView.adapter as NewsAdapter
            val item = adapter.getItem(firstVisiblePosition)
            if (item is ArticleShort) {
                articleId = item.id
                val firstChildTop =
                    (recyclerView.layoutManager as LinearLayoutManager).getChildAt(0)?.let {
                        // The offset is the first attached child's left edge minus the layout
                        // manager's left padding, so left 40 and padding 16 give 24. With no
                        // attached child it is 0.
                        it.left - (recyclerView.layoutManager as LinearLayoutManager).paddingLeft
                    } ?: 0
                offset = firstChildTop
            }
        }
    }

    /**
     * These are static and shared by every instance; -1 and null mean nothing has been recorded
     * yet. firstVisiblePosition updates on every recorded idle, but articleId and offset keep
     * their old values when the item is not an ArticleShort.
     */
    companion object {
        var offset = -1
        var firstVisiblePosition = -1
        var articleId: String? = null
    }
}
