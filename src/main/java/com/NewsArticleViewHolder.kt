/*
 * Binds a short article to a news row. The constructor looks up the views, fonts and both
 * foreground drawables once. Each onBind call reapplies the colours and refreshes the relative
 * time and the opened marker. It redraws the title and text sizes only for a new article or when a
 * rebind is pending. setupScheme and setupTypefaceSize read mTheme and the stored settings.
 */
package com

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import androidx.core.content.ContextCompat

class NewsArticleViewHolder(itemView: View, pOrientation: Int) : BaseViewHolder(itemView) {

    private val dateTimeView: TextView

    private val titleView: TextView

    private val openedImageView: View

    private val delimiterView: View?

    private val menuButtonBlackBg: Drawable?
    private val whiteButtonBg: Drawable?

    init {
        // Top padding is fixed per holder at construction: 25 dp in landscape and 54 dp otherwise,
        // whatever position the holder later binds to.
        itemView.setPadding(0, if (pOrientation == Configuration.ORIENTATION_LANDSCAPE) DisplayUtils.dpToPx(25) else DisplayUtils.dpToPx(54), 0, 0)
        dateTimeView = itemView.findViewById(R.id.item_news_date_time_text_view)
        dateTimeView.typeface = ru.belrolia.reader5.util.TypefaceHelperKt.regular()
        titleView = itemView.findViewById(R.id.item_news_title_text_view)
        titleView.typeface = ru.belrolia.reader5.util.TypefaceHelperKt.regular()
        openedImageView = itemView.findViewById(R.id.item_news_opened_article_image_view)
        itemView.setOnClickListener(mBaseOnClickListener)
        // May be null when the layout lacks this view, which is why setupScheme reaches it through
        // a safe call.
        delimiterView = itemView.findViewById(R.id.item_first_news_delimiter)
        // Both drawables are loaded once from the application context, and setupScheme picks one
        // of them by theme on each bind.
        menuButtonBlackBg = ContextCompat.getDrawable(ReaderApp.getInstance(), R.drawable.menu_button_special_bg_black_scheme)
        whiteButtonBg = ContextCompat.getDrawable(ReaderApp.getInstance(), R.drawable.white_button_special_bg)
    }

    override fun onBind(pArticle: ArticleShort, pos: Int) {
        // Colours are applied before the same-article check, so a theme change shows even when the
        // title is not redrawn.
        setupScheme()
        dateTimeView.text = TimeFormatter.getInstance().formatRelativeTime(pArticle.publishedAt)
        // The opened marker is VISIBLE only when the unread setting is on, the id is non-empty and
        // the article has not been opened; INVISIBLE still keeps its layout space.
        if (ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false) && !TextUtils.isEmpty(pArticle.id)) {
            //нужно по id
            if (ApiEngineHelper.getInstance().isOpenedArticle(itemView.context, pArticle.id)) {
                openedImageView.visibility = View.INVISIBLE
            } else {
                openedImageView.visibility = View.VISIBLE
            }
        } else {
            openedImageView.visibility = View.INVISIBLE
        }
        // The title and sizes are rebuilt only for an article not equal to the current one, or
        // when mIsNeedRebind is set; the flag is then cleared.
        if (pArticle != mCurrentArticle || mIsNeedRebind) {
            mCurrentArticle = pArticle
            //play with titles is here
            titleView.text = pArticle.title
            setupTypefaceSize()
            mIsNeedRebind = false
        } else {
            return
        }
    }

    override fun setupScheme() {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.context, mTheme))
        delimiterView?.let { delimiterView ->
            delimiterView.setBackgroundColor(ThemeColors.whiteDelimiterSettingsColor(itemView.context, mTheme))
        }
        // Theme value 1 selects the black-scheme drawable and any other value the white one; the
        // cast requires the row root to be a FrameLayout.
        val bg: Drawable? = if (mTheme == 1) menuButtonBlackBg else whiteButtonBg
        (itemView as FrameLayout).foreground = bg
        titleView.setTextColor(ThemeColors.blackWhiteColor(itemView.context, mTheme))
        dateTimeView.setTextColor(ThemeColors.valueTextSettingsColor(itemView.context, mTheme))
    }

    override fun setupTypefaceSize() {
        val context = itemView.context
        val fontSizePercent = ApiEngineHelper.getInstance()
                .getIntValue("settings_font_size", 100)
        val titleResId: Int
        val dateResId: Int
        // isTablet is tested first, so isBigTablet is consulted only when isTablet is false.
        if (DisplayUtils.isTablet()) {
            titleResId = R.dimen.text_size_article_title
            dateResId = R.dimen.text_size_article_text
        } else {
            if (DisplayUtils.isBigTablet()) {
                titleResId = R.dimen.text_size_news_title_big_tablet
                dateResId = R.dimen.text_size_news_date_time_big_tablet
            } else {
                titleResId = R.dimen.text_size_news_title_tablet
                dateResId = R.dimen.text_size_news_date_time
            }
        }

        // getDimension gives pixels, which FontSizeUtil scales by the font-size percentage
        // (default 100) on every call.
        var titleTextSize = context.resources.getDimension(titleResId)
        titleTextSize = FontSizeUtil.scaleFontSize(fontSizePercent, titleTextSize)
        var dateTextSize = context.resources.getDimension(dateResId)
        dateTextSize = FontSizeUtil.scaleFontSize(fontSizePercent, dateTextSize)
        titleView.textSize = titleTextSize
        dateTimeView.textSize = dateTextSize
    }

}
