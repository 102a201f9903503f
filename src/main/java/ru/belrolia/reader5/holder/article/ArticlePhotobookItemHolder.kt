/*
 * Binds a photobook body item. The item view itself is a PhotobookView, and onBind hands it the
 * item's media list, which must be non-null, with 0 as the second argument. setupScheme does
 * nothing here.
 */
package ru.belrolia.reader5.holder.article

import android.view.View

import androidx.fragment.app.Fragment

import com.BaseBodyViewHolder

import ru.belrolia.reader4.data.article.body.ArticlePhotobookItem
import ru.belrolia.reader5.ui.view.PhotobookView

class ArticlePhotobookItemHolder(private val viewItem: View,
                                 val parent: Fragment
) :
    BaseBodyViewHolder(viewItem) {

    fun onBind(pData: ArticlePhotobookItem) {
        (viewItem as PhotobookView).refreshAdapter(pData.medias!!, 0)
    }

    override fun setupScheme() {
    }
}
