/*
 * Shows a body block heading, setting the title text on bind and then applying the scaled header
 * font.
 */
package ru.belrolia.reader5.holder.article

import android.view.View
import android.widget.TextView

import com.BaseBodyViewHolder

import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.TitleItem
import ru.belrolia.reader5.settings.applyScaledFont

class ArticleBlockTitleItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {
    private val blockTitle: TextView

    init {
        blockTitle =
                itemView.findViewById(R.id.item_body_block_title_text_view)
    }

    fun onBind(pData: TitleItem) {
        blockTitle.setText(pData.title)
        // The header style is applied on every bind, not only when the holder is created.
        setupScheme()
    }

    override fun setupScheme() {
        blockTitle.applyScaledFont(R.style.header_3)
    }
}
