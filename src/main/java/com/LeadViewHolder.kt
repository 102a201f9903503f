/*
 * Renders an article's lead as themed, size-scaled text in the medium typeface, with a 16dp top
 * margin. Construction fixes the layout and typeface. onBind replaces the text and reapplies the
 * theme colors and the font-size setting.
 */
package com

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.body.LeadBodyItem

internal class LeadViewHolder(itemView: View): BaseBodyViewHolder(itemView) {

    private val textView: TextView
    private var textSize = 0f
    private val defaultTextSize: Float

    fun onBind(pData: LeadBodyItem) {
        // Cleared first so a recycled holder shows nothing, rather than the previous lead, when
        // this item's lead is null.
        textView.text = ""
        pData.lead?.let { textView.text = TextFormatter2.fromHtml(FontSizeUtil.prepareHtml(it)) }
        setupScheme()
        setupTypefaceSize()
    }

    override fun setupScheme() {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.context, mTheme))
        textView.setTextColor(ThemeColors.articleTextColor(itemView.context, mTheme))
        textView.setLinkTextColor(ThemeColors.articleLinkColor(itemView.context, mTheme))
    }

    fun setupTypefaceSize() {
        val fontSizePercent = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100)
        textSize = FontSizeUtil.scaleFontSize(fontSizePercent, defaultTextSize)
        textView.setTextSize(textSize)
    }

    init {
        textView = itemView.findViewById<View>(R.id.item_article_html_value_text_view) as TextView
        textSize = 1.1754944E-38f
        // The cast requires the text view's parent to be a RelativeLayout; only the top margin
        // changes, set to 16dp converted to pixels.
        val params: RelativeLayout.LayoutParams = textView.getLayoutParams() as RelativeLayout.LayoutParams
        params.setMargins(params.leftMargin, DisplayUtils.dpToPx(textView.context, 16f).toInt(), params.rightMargin, params.bottomMargin)
        textView.setLayoutParams(params)
        textView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.medium())
        textView.setLineSpacing(0f, 1.2f)
        defaultTextSize = itemView.resources.getDimension(R.dimen.article_html_text_size_body)
        textView.setLinksClickable(true)
        // Unlike the HTML holder, links here always use the platform movement method.
        textView.setMovementMethod(LinkMovementMethod.getInstance())
    }
}
