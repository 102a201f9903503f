/*
 * Handles a long press on a tag card by offering to pin or unpin that tag. The TagItem is read
 * from the view's tag slot, new pins are checked against a limit of ten, and a confirmation dialog
 * is shown. On confirm, TagsSearchCache is changed and saved, an UpdatePinnedTagsEvent is posted,
 * and an analytics event is recorded. Every path returns true, so the press is always consumed.
 */
package ru.belrolia.reader5.listener

import android.view.View
import android.widget.Toast
import com.AnalyticsEvent
import com.AnalyticsTracker
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.event.UpdatePinnedTagsEvent
import ru.belrolia.reader5.activity.NavigationBaseActivity
import ru.belrolia.reader5.data.search.TagsSearchCache
import ru.belrolia.reader5.util.showAddRemoveTagDialog

class TagsOnLongClickListener : View.OnLongClickListener {
    private val MAX_LIMIT = 10

    override fun onLongClick(view: View?): Boolean {
        if (view == null) return true

        val cache = TagsSearchCache

        // The first long press turns the tutorial flag off and calls savePinnedTags, whatever
        // happens below.
        if (cache.isNeedTutorial()) {
            cache.setNeedTutorial(false)
            cache.savePinnedTags()
        }

        val cardTag = view.getTag(R.id.tags_tag_object)
        if (cardTag is TagItem) {
            val card = cardTag

            val wasPinned = cache.wasTagPinned(card)
            // The limit only blocks new pins. With 10 tags pinned, pinning an eleventh shows a
            // warning, while unpinning any of them still goes ahead.
            if (!wasPinned && cache.getNumberPinnedTags() >= MAX_LIMIT) {
                Toast.makeText(
                    view.context,
                    R.string.pinned_tags_limit_warning,
                    Toast.LENGTH_LONG
                )
                    .show()
                return true
            }

            // The dialog needs a NavigationBaseActivity; from any other context the press is
            // consumed silently.
            if (view.context !is NavigationBaseActivity) return true

            showAddRemoveTagDialog(
                view.context as NavigationBaseActivity,
                card.title,
                !wasPinned
            ) {
                // wasPinned was read before the dialog opened, so the action taken matches what
                // the dialog offered.
                if (wasPinned) {
                    cache.removePinnedTag(card)
                    cache.savePinnedTags()
                    UpdatePinnedTagsEvent(card).post()

                    AnalyticsTracker.getInstance()
                        .trackEvent(
                            ReaderApp.getInstance(),
                            "FavouriteTagDeleted",
                            AnalyticsEvent.AnalyticsEventBuilder().build()
                        )
                } else {
                    cache.addPinnedTag(card)
                    cache.savePinnedTags()
                    // The true flag marks the event as an addition; a removal posts the tag alone.
                    UpdatePinnedTagsEvent(card, true).post()

                    AnalyticsTracker.getInstance()
                        .trackEvent(
                            ReaderApp.getInstance(),
                            "FavouriteTagAdded",
                            AnalyticsEvent.AnalyticsEventBuilder().build()
                        )
                }
            }
        }
        return true
    }
}
