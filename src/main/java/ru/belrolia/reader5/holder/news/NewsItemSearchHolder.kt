/*
 * Fills one search result row from a short article: the publish time with author names, the title,
 * and an optional cover thumbnail. onBind stores the article in mCurrentArticle. The click
 * listener set in init reads that field at click time, logs an analytics event, wraps the article
 * in a LinkedArticleItem and passes it to the hosting context. The context is cast to
 * ArticleLinkListener, so a host that does not implement it gets a ClassCastException on click.
 * Whether the thumbnail is fetched or a fallback drawable is shown depends on the isLoadingImage
 * setting.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.AnalyticsEvent
import com.AnalyticsTracker
import com.ArticleLinkListener
import com.BaseViewHolder
import com.TimeFormatter
import com.nostra13.universalimageloader.core.ImageLoader
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.util.insertTitleKeyword

class NewsItemSearchHolder(itemView: View, pOrientation: Int) : BaseViewHolder(itemView) {

    private val searchArticleImage: ImageView = itemView.findViewById(R.id.searchArticleImage)
    private val dateTime: TextView = itemView.findViewById(R.id.item_news_search_date_time_text_view)
    private val title: TextView = itemView.findViewById(R.id.item_news_search_title_text_view)

    init {
        // Recycled rows keep one listener, and the article is read only when clicked, so each
        // click opens whichever article was bound last.
        itemView.setOnClickListener {
            val builder = AnalyticsEvent.AnalyticsEventBuilder()
                .putExtra("SearchArticle", "Open")
            AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "SearchScreen", builder.build())
            val item = LinkedArticleItem(mCurrentArticle)
            (itemView.context as ArticleLinkListener).selected(item)
        }
    }

    private fun setImage(imageUrl: String?) {
        // The view is made visible first because an earlier bind of this recycled row may have set
        // it to GONE when that article had no cover.
        searchArticleImage.visibility = View.VISIBLE
        // With image loading turned off, no request is made and the image configuration's on-fail
        // drawable is shown.
        if (!isLoadingImage()) {
            searchArticleImage.setImageDrawable(ImageLoaderHelper.getInstance().configSocialImage.getImageOnFail(searchArticleImage.resources))
            return
        }
        ImageLoader.getInstance().displayImage(imageUrl, searchArticleImage, ImageLoaderHelper.getInstance().configSocialImage, null)
    }

    override fun onBind(mCurrentArticle: ArticleShort?, position: Int) {
        // Scaled fonts are applied again on every bind, so a changed font-size setting also
        // reaches recycled rows.
        title.applyScaledFont(R.style.header_4)
        dateTime.applyScaledFont(R.style.subheader_r)
        if (mCurrentArticle != null) {
            this.mCurrentArticle = mCurrentArticle
            val displayText = StringBuilder()

            // The line is built as the relative time followed by ", name" for each author, so two
            // authors A and B give "<time>, A, B".
            displayText.append(TimeFormatter.getInstance().formatRelativeTime(mCurrentArticle.publishedAt))
            dateTime.text = TimeFormatter.getInstance().formatRelativeTime(mCurrentArticle.publishedAt)
            val authors = mCurrentArticle.authors
            if (authors != null && authors.isNotEmpty()) {
                for (author in authors) {
                    displayText.append(", ")
                    displayText.append(author.name)
                }
            }
            dateTime.text = displayText.toString()
            val articleTitle = mCurrentArticle.title
            // A title that holds a no-break space goes through insertTitleKeyword, which writes
            // into the title view; any other title is set as plain text.
            val keywordIndex = articleTitle.indexOf("\u00A0", 0, true)
            if (keywordIndex >= 0) {
                insertTitleKeyword(ReaderApp.getInstance(), articleTitle, title)
            } else {
                title.text = mCurrentArticle.title
            }
            val coverImage = this.mCurrentArticle.cover
            if (coverImage != null) {
                // The thumbnail is requested square, with width and height both equal to the
                // search item image dimension in pixels. coverImage.id!! throws if the cover has
                // no id.
                val imageSize = itemView.resources.getDimensionPixelSize(R.dimen.search_item_article_image_size)
                val imageUrl = ApiEngineHelper.getInstance().getImageUrlOfType(itemView.context, coverImage.issuer, coverImage.id!!, imageSize, imageSize, 10, coverImage.etag)
                setImage(imageUrl)
            } else {
                searchArticleImage.visibility = View.GONE
            }
        } else {
            itemView.visibility = View.GONE
        }
        // The rebind flag is cleared even when a null article only hid the row.
        mIsNeedRebind = false
    }
}
