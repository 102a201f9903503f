/*
 * Holder for a spacing item; onBind accepts a null item and does nothing, so the view keeps its
 * inflated layout.
 */
package ru.belrolia.reader5.holder.article

import android.view.View

import com.BaseBodyViewHolder

import ru.belrolia.reader4.data.article.body.SpaceItem

internal class ArticleSpaceItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    fun onBind(item: SpaceItem?) {
    }

    override fun setupScheme() {
    }


}
