/*
 * Shows an article's lead paragraph as formatted HTML with clickable links, and applies the scaled
 * body font on each bind.
 */
package ru.belrolia.reader5.holder.article

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.BaseBodyViewHolder
import com.FontSizeUtil
import com.TextFormatter2
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.LeadBodyItem
import ru.belrolia.reader5.settings.applyScaledFont

class ArticleLeadItemHolder (v: View) : BaseBodyViewHolder(v) {
    private val leadView: TextView = v.findViewById<TextView>(R.id.item_article_html_value_text_view)

    init {
        // LinkMovementMethod makes links in the lead HTML respond to taps.
        leadView.setLinksClickable(true)
        leadView.setMovementMethod(LinkMovementMethod.getInstance())
    }

    fun onBind(pData: LeadBodyItem) {
        // Clears any earlier text before the new lead is formatted and set.
        leadView.text = ""
        val lead = pData.lead
        leadView.text = TextFormatter2.format(FontSizeUtil.fromHtml(lead))
        setupScheme()
    }

    override fun setupScheme() {
        applyScaledFont(leadView, R.style.body)
    }
}
