/*
 * Binds the article headline. The item is stored as the current body item, and its title is shown
 * only if it is a HeadlineBodyItem; any other item clears the text. setupScheme then applies the
 * ArticleTitleTextView style with the scaled font on every bind.
 */
package ru.belrolia.reader5.holder.article

import android.view.View
import android.widget.TextView

import com.BaseBodyViewHolder

import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.BaseBodyItem
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem
import ru.belrolia.reader5.settings.applyScaledFont

internal class ArticleTitleItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    private val title: TextView

    init {
        title = itemView.findViewById<View>(R.id.first_item_article_title_value_text_view) as TextView
    }

    fun onBind(pData: BaseBodyItem) {
        mCurrentBodyItem = pData
        val text: String?
        if (mCurrentBodyItem is HeadlineBodyItem) {
            text = (mCurrentBodyItem as HeadlineBodyItem).title
        } else {
            text = ""
        }

        title.text = text
        // Requests a redraw of the whole item view after the text changes. postInvalidate may be
        // called from any thread.
        itemView.postInvalidate()

        setupScheme()
    }

    override fun setupScheme() {
        applyScaledFont(title, R.style.ArticleTitleTextView)
    }
}
