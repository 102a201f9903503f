package com

import android.view.View
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader5.ui.gallery.utils.getActivity

/**
 * Opens the tag a tag view carries (its R.id.tags_tag_object tag) through the activity that hosts
 * the view, when that activity is a TagSelectionListener. Clicks on pinned tags are also counted
 * as "FavouriteTagOpened".
 */
class TagOnClickListener : View.OnClickListener {

    private var pinned = false

    /**
     * The tags this listener serves from now on are the user's pinned ones.
     */
    fun markPinned() {
        pinned = true
    }

    override fun onClick(view: View?) {
        if (view == null) return
        val tagItem = view.getTag(R.id.tags_tag_object) as? TagItem ?: return
        if (pinned) {
            AnalyticsTracker.getInstance()
                .trackEvent(
                    ReaderApp.getInstance(),
                    "FavouriteTagOpened",
                    AnalyticsEvent.AnalyticsEventBuilder().build()
                )
        }
        (getActivity(view.context) as? TagSelectionListener)?.selectTag(tagItem)
    }
}
