package com

import android.view.View
import android.view.ViewGroup
import com.yandex.mobile.ads.banner.BannerAdView
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.HtmlAdsWrapper
import ru.belrolia.reader5.runnable.HtmlAdsRunnable

/**
 * An ad slot in an article (item_body_html_ad_best): a banner view is added under the stub image
 * and loaded once bound; the stub is hidden when a banner arrives.
 */
class HtmlAdHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    private val stub: View = itemView.findViewById(R.id.item_news_image_preview_view)
    private val adView: BannerAdView = BannerAdView(itemView.context)
    private var boundId: String? = null

    init {
        (itemView as ViewGroup).addView(adView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun bind(item: HtmlAdsWrapper) {
        mCurrentBodyItem = item
        // A rebind of the same slot keeps the banner it already asked for.
        if (item.id == boundId) return
        boundId = item.id
        stub.visibility = View.VISIBLE
        itemView.post(HtmlAdsRunnable(stub, adView))
    }

    override fun setupScheme() {
    }
}
