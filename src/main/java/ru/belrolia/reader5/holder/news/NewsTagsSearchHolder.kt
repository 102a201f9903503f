/*
 * Hands a tags body item straight to its TagsView. Unlike the pinned-tags holder, it does not
 * switch the view to its pinned form and has no background to manage.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import com.BaseViewHolder
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.TagsBodyItem
import ru.belrolia.reader5.ui.view.TagsView

class NewsTagsSearchHolder(itemView: View) : BaseViewHolder(itemView) {

    private val tagsView: TagsView = itemView.findViewById(R.id.item_body_tags_view)

    fun onBind(pData: TagsBodyItem) {
        tagsView.onBind(pData)
    }
}
