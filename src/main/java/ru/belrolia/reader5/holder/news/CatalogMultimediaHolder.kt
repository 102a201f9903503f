/*
 * Fills a column container with one card per feed of a multimedia catalog item, and rebuilds the
 * children on every bind. Each card gets the feed's section id and feed id as tags, the shared
 * click listener, a type icon and a name. It also gets a background image, except for the
 * "victorina" and "polls" feeds. The companion sets an item's width to the screen width minus
 * twice MARGIN_TABLET dp when DisplayUtils.isTablet() returns false.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.BaseViewHolder
import com.CatalogMultimediaBinding
import com.DisplayUtils
import com.FontSizeUtil
import ru.belrolia.reader.R
import ru.belrolia.reader5.data.catalog.CatalogMultimediaItem
import ru.belrolia.reader5.data.catalog.FeedItem
import ru.belrolia.reader5.ui.view.CatalogMultimediaCardView
import ru.belrolia.reader5.util.ScreenUtils

open class CatalogMultimediaHolder(private val binding: CatalogMultimediaBinding) : BaseViewHolder(binding.root) {
    private var mScreenWidth: Int = 0
    private var mPhoneMargin = 14

    fun onBind(pCatalogMultimediaItem: CatalogMultimediaItem, pFeedOnClickListener: View.OnClickListener) {
        // Clearing first keeps a recycled holder from stacking new cards on top of those from an
        // earlier bind.
        binding.multimediaItemLeftColumn.removeAllViews()

        DisplayUtils.isTablet()

        // i advances in step with the for loop, so feedItemLeft is always the same element as
        // feedItem.
        var i = 0
        if (pCatalogMultimediaItem.feeds != null && pCatalogMultimediaItem.feeds.size > 0) {
            val feedItems = pCatalogMultimediaItem.feeds
            for (feedItem in feedItems) {

                val feedItemLeft: FeedItem = pCatalogMultimediaItem.feeds[i++]

                var cardView = CatalogMultimediaCardView(itemView.context)
                cardView.setTag(R.id.catalog_item_tag_section_id, feedItem.sectionId)
                cardView.setTagFeedId(R.id.catalog_item_tag_feed_id, feedItemLeft.feedId)
                cardView.setClickListener(pFeedOnClickListener)
                cardView.setTypeIcon(feedItemLeft.feedId)
                cardView.setName(feedItemLeft.name)
                // These two feed ids are shown without a background image.
                if (feedItemLeft.feedId != "victorina" && feedItemLeft.feedId != "polls") {
                    cardView.setImage(feedItemLeft.backgroundUrl)
                }

                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                // The vertical spacing goes into the layout margins when
                // FontSizeUtil.isLargeLayout() is true, and into the card's own padding otherwise.
                val margin = ScreenUtils.pxFromDp(itemView.context, 0f).toInt()

                if (FontSizeUtil.isLargeLayout()) {
                    params.setMargins(0, margin, 0, margin)
                } else {
                    cardView.setPadding(0, margin, 0, margin)
                }

                // params is assigned in both branches; in the padding branch it carries no
                // margins, only the match-parent width and wrap-content height.
                cardView.layoutParams = params

                binding.multimediaItemLeftColumn.addView(cardView)
            }
        }
    }

    open fun setScreenWidth(pScreenWidth: Int) {
        mScreenWidth = pScreenWidth
    }

    fun getBinding(): CatalogMultimediaBinding {
        return binding
    }

    companion object {

        const val MARGIN_TABLET = 90

        /**
         * Edits the view's existing layoutParams in place and assigns them back, which makes the
         * view request a new layout. layoutParams must already be non-null, as it is for a view
         * inflated into a parent.
         */
        fun setupLayoutParamsForItemTabletList(pItemView: View, pScreenWidth: Int) {
            if (DisplayUtils.isTablet()) {
                return
            } else {
                val margin = MARGIN_TABLET
                // For example, with pScreenWidth 1080 and pxFromDp returning 540 for 180 dp, the
                // item becomes 540 px wide.
                val itemWidth = pScreenWidth - ScreenUtils.pxFromDp(pItemView.context, (margin * 2).toFloat()).toInt()
                val itemLayoutParam = pItemView.layoutParams
                itemLayoutParam.width = itemWidth
                pItemView.layoutParams = itemLayoutParam
            }
        }
    }
}
