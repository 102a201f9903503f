/*
 * Renders an HTML body item as themed, size-scaled, clickable text. The constructor sets up the
 * typeface, line spacing, base size and link handling once. onBind sets the text, then reapplies
 * the colors from mTheme and the font-size setting on each bind.
 */
package com

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.body.BodyItem

internal class HtmlBodyViewHolder(itemView: View): BaseBodyViewHolder(itemView) {

    private val textView: TextView
    private var textSize = 0f
    private val defaultTextSize: Float
    private var linkHandler: LinkClickController? = null

    fun onBind(pData: BodyItem) {
        val html = pData.html
        // The link controller receives the raw html, not the prepared string shown in the view.
        html?.let {textView.text = TextFormatter2.fromHtml(FontSizeUtil.prepareHtml(it))}
        linkHandler?.let {it.bindHtml(pData.html)}
        setupScheme()
        setupTypefaceSize()
    }

    override fun setupScheme() {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.context, mTheme))
        textView.setTextColor(ThemeColors.articleTextColor(itemView.context, mTheme))
        textView.setLinkTextColor(ThemeColors.articleLinkColor(itemView.context, mTheme))
    }

    fun setupTypefaceSize() {
        // The percent setting defaults to 100 and is scaled against the layout dimension read in
        // init.
        val fontSizePercent = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100)
        textSize = FontSizeUtil.scaleFontSize(fontSizePercent, defaultTextSize)
        textView.setTextSize(textSize)
    }

    init {
        textView = itemView.findViewById<View>(R.id.item_article_html_value_text_view) as TextView
        textSize = 1.1754944E-38f
        textView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular())
        textView.setLineSpacing(0f, 1.2f)
        defaultTextSize = itemView.resources.getDimension(R.dimen.article_html_text_size_body)
        textView.setLinksClickable(true)
        val activity = ru.belrolia.reader5.ui.gallery.utils.getActivity(itemView.getContext())
        // Link clicks go through LinkClickController only when the hosting activity implements
        // ArticleLinkListener; otherwise the platform LinkMovementMethod handles them.
        if (activity is ArticleLinkListener) {
            linkHandler = LinkClickController((activity as ArticleLinkListener?)!!)
            textView.setMovementMethod(ArticleMovementMethod(linkHandler!!))
        } else {
            textView.setMovementMethod(LinkMovementMethod.getInstance())
        }
    }
}
