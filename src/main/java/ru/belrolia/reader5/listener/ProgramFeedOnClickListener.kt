/*
 * On a click, reads the TagItem stored under catalog_item_tag_feed_id on the view and asks
 * ArticleLoader to load its tags. Views without a TagItem are ignored.
 */
package ru.belrolia.reader5.listener

import android.view.View
import com.ArticleLoader
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.event.TagCallbackEvent

class ProgramFeedOnClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        val obj = view?.getTag(R.id.catalog_item_tag_feed_id)
        if (obj !is TagItem) {
            return
        }

        // Current millis plus the item's hash gives a Long id that differs for clicks made in
        // different milliseconds.
        val hubId = System.currentTimeMillis() + obj.hashCode()
        ArticleLoader.getInstance().loadTags(TagCallbackEvent(hubId, obj))
    }
}
