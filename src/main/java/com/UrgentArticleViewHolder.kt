/*
 * Binds an urgent article as a single text line: the red label from R.string.urgent, built once in
 * the constructor, followed by the article title in white, appended on each effective bind. Top
 * padding depends on list position. The title size comes from a dimension cached for all holders
 * and scaled by the font setting.
 */
package com

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import androidx.core.content.ContextCompat

class UrgentArticleViewHolder(itemView: View, private val orientation: Int) : BaseViewHolder(itemView) {

    /**
     * Loaded once per holder and used as the foreground regardless of theme.
     */
    private val buttonBackground: Drawable? =
        ContextCompat.getDrawable(ReaderApp.getInstance(), R.drawable.menu_button_special_bg_black_scheme)
    protected val urgentTitleView: TextView

    private val urgentText: SpannableString?

    private val spanSlot1: SpannableString? = null
    private val spanSlot2: SpannableString? = null
    private val spanSlot3: SpannableString? = null

    init {
        urgentTitleView = itemView.findViewById(R.id.item_news_urgent_title_text_view)
        urgentTitleView.typeface = ru.belrolia.reader5.util.TypefaceHelperKt.regular()
        itemView.setOnClickListener(mBaseOnClickListener)

        val red = ContextCompat.getColor(itemView.context, R.color.urgent_red)
        val string = itemView.context.getString(R.string.urgent)
        // The red span covers the whole label, which is reused unchanged across binds.
        urgentText = SpannableString(string)
        urgentText?.setSpan(ForegroundColorSpan(red), 0, urgentText!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun onBind(pArticle: ArticleShort, pos: Int) {
        // The same article with no rebind pending leaves the row untouched, padding included.
        if (pArticle == mCurrentArticle && !mIsNeedRebind) {
            return
        }
        mCurrentArticle = pArticle
        var topPadding = 0
        // Only position 0 gets 25 or 54 dp of top padding; other positions set 0 explicitly, so a
        // reused holder drops it.
        if (pos == 0) {
            topPadding = if (orientation == Configuration.ORIENTATION_LANDSCAPE) DisplayUtils.dpToPx(25) else DisplayUtils.dpToPx(54)
        }
        itemView.setPadding(0, topPadding, 0, 0)

        // Assigning text clears the previous title before append adds the new one, giving the
        // label then the title with no separator added here.
        urgentTitleView.text = urgentText
        val urgentTitle = SpannableString(pArticle.title)
        urgentTitle.setSpan(ForegroundColorSpan(Color.WHITE), 0, urgentTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        urgentTitleView.append(urgentTitle)
        setupTypefaceSize()
        mIsNeedRebind = false
    }

    override fun setupScheme() {
        (itemView as FrameLayout).foreground = buttonBackground
        // The spans set in onBind take precedence over this colour on the characters they cover.
        val titleColor = ThemeColors.articleTitleWithoutImageColor(itemView.context, mTheme)
        urgentTitleView.setTextColor(titleColor)
    }

    override fun setupTypefaceSize() {
        val context = itemView.context

        val fontSizePercent = ApiEngineHelper.getInstance()
            .getIntValue("settings_font_size", 100)
        val titleResId: Int = when {
            DisplayUtils.isTablet() -> R.dimen.text_size_article_title

            DisplayUtils.isBigTablet() -> R.dimen.text_size_news_title_big_tablet

            else -> R.dimen.text_size_news_title_tablet
        }

        // title
        if (cachedTitleTextSize < 0) {
            // Companion cache: the first holder to reach this line reads the dimension, and every
            // later holder reuses that raw value before applying its own percentage.
            cachedTitleTextSize = context.resources.getDimension(titleResId)
        }

        val titleTextSize = FontSizeUtil.scaleFontSize(fontSizePercent, cachedTitleTextSize)
        urgentTitleView.textSize = titleTextSize
    }

    companion object {

        /**
         * A negative value means the dimension has not yet been read.
         */
        private var cachedTitleTextSize = -1f
    }

}
