/*
 * Shows an article author's avatar and name. onBind loads the avatar or falls back to a
 * placeholder, renders the name from HTML, then applies the scaled paragraph font.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.BaseBodyViewHolder
import com.FontSizeUtil
import com.ImageLoader
import com.TextFormatter2

import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.Author
import ru.belrolia.reader5.settings.applyScaledFont

class ArticleAuthorItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    private val authorsName: TextView
    private val authorAvatar: ImageView

    init {
        authorsName = itemView.findViewById(R.id.item_article_author_value_text_view)
        authorAvatar = itemView.findViewById(R.id.item_news_image_preview_view)
        // Lets links inside the HTML-rendered name respond to taps.
        authorsName.movementMethod = LinkMovementMethod.getInstance()
    }

    fun onBind(pData: Author) {
        val avatar = pData.getAvatar()
        // A null avatar sets the placeholder directly, and the loader also receives it as its
        // placeholder.
        if (avatar != null) {
            ImageLoader.loadImage(avatar, authorAvatar, R.drawable.ic_article_author_placeholder)
        } else {
            authorAvatar.setImageResource(R.drawable.ic_article_author_placeholder)
        }

        val name = pData.getName()
        // An empty or null name clears the text, so a recycled holder shows no earlier author.
        if (TextUtils.isEmpty(name)) {
            authorsName.setText("")
        } else {
            authorsName.setText(TextFormatter2.format(FontSizeUtil.fromHtml(name)))
        }

        setupScheme()
    }

    override fun setupScheme() {
        authorsName.applyScaledFont(R.style.paragraph_1_r)
    }
}
