/*
 * Binds a tags body item into a TagsView that is first switched to its pinned form. It shows the
 * optional background image only when list UI mode is off.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import com.BaseViewHolder
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.TagsBodyItem
import ru.belrolia.reader5.settings.isListUiMode
import ru.belrolia.reader5.ui.view.ReaderImageView
import ru.belrolia.reader5.ui.view.TagsView

class NewsPinnedTagsHolder(itemView: View) : BaseViewHolder(itemView) {

    private val tagsView: TagsView = itemView.findViewById(R.id.item_body_tags_view)
    /**
     * The lookup can return null when the inflated layout has no such view, so the field is
     * nullable and every use goes through a safe call.
     */
    private val bgView: View? = itemView.findViewById<ReaderImageView>(R.id.vertical_ads_card_content_bg_image_view)

    fun onBind(pData: TagsBodyItem) {
        tagsView.setPinnedTag()
        tagsView.onBind(pData)
        if (isListUiMode()) {
            // INVISIBLE hides the background but keeps its space in the layout, unlike GONE.
            bgView?.visibility = View.INVISIBLE
        } else {
            bgView?.visibility = View.VISIBLE
        }
    }
}
