/*
 * Binds a separator item without reading any of its data; onBind only calls setupScheme, which has
 * an empty body.
 */
package ru.belrolia.reader5.holder.article

import android.view.View

import com.BaseBodyViewHolder

import ru.belrolia.reader4.data.article.body.SeparatorItem

internal class ArticleSeparatorItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    fun onBind(pData: SeparatorItem) {
        setupScheme()
    }

    override fun setupScheme() {
    }

}
