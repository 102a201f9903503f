/*
 * Loads a native ad for a wrapper's id through NativeAdsCache and shows it in one of three layouts
 * (content, app install or media) inside the same card, or shows a stub instead. onBind records
 * the id, copies any ad this holder already holds into the wrapper and, until a load has
 * succeeded, applies theme colours and starts a load with one retry. A successful load marks the
 * holder as bound, keeps the ad and passes it to displayControls, which picks the layout by ad
 * type and binds the views. setForListMode or setArticleMode must run before an ad is displayed,
 * because isInList decides the image height and whether media ads may show.
 */
package ru.belrolia.reader5.holder.news

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.BaseViewHolder
import com.DisplayUtils
import com.ErrorLogger
import com.NativeAdsCache
import com.ThemeColors
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.NativeAdsWrapper

class AdsArticleHolder(itemView: View) : BaseViewHolder(itemView)
{
	private val stubView: View = itemView.findViewById(R.id.vertical_ads_card_stub_ad_container)

	private val contentAdsView: NativeAdView = itemView.findViewById(R.id.vertical_ads_card_content_ad_container)
	private val contentSponsoredView: TextView = itemView.findViewById(R.id.vertical_ads_card_content_sponsored)
	private val contentAgeView: TextView = itemView.findViewById(R.id.vertical_ads_card_content_card_age)
	private val contentImageView: MediaView = itemView.findViewById(R.id.vertical_ads_card_content_image)
	private val contentTitleView: TextView = itemView.findViewById(R.id.vertical_ads_card_content_title)
	private val contentBodyView: TextView = itemView.findViewById(R.id.vertical_ads_card_content_body)
	private val contentDomainView: TextView = itemView.findViewById(R.id.vertical_ads_card_content_domain)
	private val contentWarningView: TextView = itemView.findViewById(R.id.vertical_ads_card_content_warning)

	private val installAdsView: NativeAdView = itemView.findViewById(R.id.vertical_ads_card_install_ad_container)
	private val installSponsoredView: TextView = itemView.findViewById(R.id.vertical_ads_card_install_sponsored)
	private val installAgeView: TextView = itemView.findViewById(R.id.vertical_ads_card_install_card_age)
	private val installImageView: ImageView = itemView.findViewById(R.id.vertical_ads_card_install_image)
	private val installTitleView: TextView = itemView.findViewById(R.id.vertical_ads_card_install_title)
	private val installBodyView: TextView = itemView.findViewById(R.id.vertical_ads_card_install_body)
	private val installButtonView: Button = itemView.findViewById(R.id.vertical_ads_card_install_call_to_action)
	private val installWarningView: TextView = itemView.findViewById(R.id.vertical_ads_card_install_warning)

	/**
	 * These are nullable because findViewById gives null when the layout has no media container.
	 * The media branch checks for that before use.
	 */
	private var mediaAdsView: NativeAdView? = itemView.findViewById(R.id.vertical_ads_card_media_ad_container)
	private var mediaView: MediaView? = itemView.findViewById(R.id.vertical_ads_card_media_image)
	private var mediaSponsoredView: TextView? = itemView.findViewById(R.id.vertical_ads_card_media_sponsored)
	private var mediaAgeView: TextView? = itemView.findViewById(R.id.vertical_ads_card_media_age)

	private var contentMaskImageView: AppCompatImageView? = null

	private var adsId: String? = null
	/**
	 * Holds the ad loaded by this holder. It is cleared on click, on impression and when binding
	 * fails, so later onBind calls stop copying it into the wrapper.
	 */
	private var nativeAd: NativeAd? = null

	/**
	 * A null ad is ignored. If binding throws, the error is logged, the ad is dropped and the stub
	 * replaces all ad layouts.
	 */
	private fun bind(binder: NativeAdViewBinder, ad: NativeAd?)
	{
		if (ad != null)
		{
			try
			{
				ad.bindNativeAd(binder)
			}
			catch (e: Exception)
			{
				nativeAd = null
				ErrorLogger.logError(e)
				showStub()
			}
		}
	}

	/**
	 * The event listener is attached before the type check, so it is set even on ads that end up
	 * shown as the stub.
	 */
	fun displayControls(ad: NativeAd?)
	{
		ad?.setNativeAdEventListener(object : NativeAdEventListener
		{
			override fun onAdClicked()
			{
				nativeAd = null
			}

			override fun onLeftApplication()
			{

			}

			override fun onReturnedToApplication()
			{

			}

			override fun onImpression(impressionData: ImpressionData?)
			{
				nativeAd = null
			}

		})
		// A null ad gives a null type and falls through to the stub branch.
		when (ad?.adType)
		{
			NativeAdType.CONTENT     ->
			{
				contentAdsView.visibility = View.VISIBLE
				installAdsView.visibility = View.GONE
				mediaAdsView?.visibility = View.GONE
				stubView.visibility = View.GONE

				// Outside list mode the image height comes from getHeightImageView. In list mode
				// the layout's own height is kept, and requestLayout runs in both cases.
				if (isInList.not())
				{
					contentImageView.layoutParams.height = getHeightImageView()
				}
				contentImageView.requestLayout()

				val binder = NativeAdViewBinder.Builder(contentAdsView)
						.setAgeView(contentAgeView)
						.setSponsoredView(contentSponsoredView)
						.setMediaView(contentImageView)
						.setTitleView(contentTitleView)
						.setBodyView(contentBodyView)
						.setDomainView(contentDomainView)
						.setWarningView(contentWarningView)
						.build()
				bind(binder, ad)
			}
			NativeAdType.APP_INSTALL ->
			{
				contentAdsView.visibility = View.GONE
				installAdsView.visibility = View.VISIBLE
				mediaAdsView?.visibility = View.GONE
				stubView.visibility = View.GONE
				if (isInList.not())
				{
					installImageView.layoutParams.height = getHeightImageView()
				}
				installImageView.requestLayout()
				val builder = NativeAdViewBinder.Builder(installAdsView)
						.setAgeView(installAgeView)
						.setSponsoredView(installSponsoredView)
						.setIconView(installImageView)
						.setTitleView(installTitleView)
						.setBodyView(installBodyView)
						.setCallToActionView(installButtonView)
						.setWarningView(installWarningView)
						.build()
				bind(builder, ad)
			}
			NativeAdType.MEDIA       ->
			{
				// Media ads are shown only in list mode. Otherwise the stub is shown.
				if (isInList.not())
				{
					showStub()
					return
				}
				// When the layout has no media container, all visibilities are left as they were.
				if (mediaAdsView == null)
					return

				contentAdsView.visibility = View.GONE
				mediaAdsView?.visibility = View.VISIBLE

				installAdsView.visibility = View.GONE
				stubView.visibility = View.GONE

				// The sponsored and age views are added only when the layout contains them.
				val builder = NativeAdViewBinder.Builder(mediaAdsView!!)
				mediaSponsoredView?.let {
					builder.setSponsoredView(it)
				}
				mediaAgeView?.let {
					builder.setAgeView(it)
				}
				val binder = builder
						.setMediaView(mediaView)
						.build()
				bind(binder, ad)
			}
			else                     ->
			{
				showStub()
			}
		}
	}

	/**
	 * Half the screen width is converted to dp and picks a fixed image height in px: under 170 dp
	 * gives 24 dp, under 180 dp gives 80 dp, and anything else gives 105 dp. For example, if half
	 * the width converts to 175 dp, the image is 80 dp tall.
	 */
	private fun getHeightImageView(): Int
	{
		val heightInDp = DisplayUtils.pxToDp(DisplayUtils.getScreenWidth(itemView.context) / 2)
		val textLeading = DisplayUtils.dpToPx(24)
		val smallRatial = DisplayUtils.dpToPx(80)
		val bigRatio = DisplayUtils.dpToPx(105)
		return if (heightInDp < 170)
			textLeading
		else if (heightInDp < 180)
			smallRatial
		else
			bigRatio
	}

	/**
	 * Hides all three ad containers so that only the stub remains visible.
	 */
	private fun showStub()
	{
		contentAdsView.visibility = View.GONE
		installAdsView.visibility = View.GONE
		mediaAdsView?.visibility = View.GONE
		stubView.visibility = View.VISIBLE
	}

	/**
	 * The requested ad size is passed as strings to both loadAd calls.
	 */
	var height = 250
	var width = 500

	fun onBind(adsWrapper: NativeAdsWrapper, position: Int)
	{
		adsId = adsWrapper.id
		// A held ad goes back into the wrapper, so the final displayControls call can show it
		// again without a new load.
		nativeAd?.let { adsWrapper.nativeGenericAd = it }

		// Once a load has succeeded, the holder skips styling and loading. The id and ad copy
		// above still happen on every call.
		if (binded)
			return

		val ctx = itemView.context
		// The theme index is read from settings, with 0 as the default.
		val mTheme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
		itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.context, mTheme))
		contentTitleView.setTextColor(ThemeColors.articleTextColor(itemView.context, mTheme))
		installTitleView.setTextColor(ThemeColors.articleTextColor(itemView.context, mTheme))
		contentDomainView.setTextColor(ThemeColors.articleLinkColor(itemView.context, mTheme))

		// Only a successful callback sets binded, so until then every onBind starts a new load.
		NativeAdsCache.loadAd(ctx, adsWrapper.id, object : NativeAdLoadListener
		{
			override fun onAdLoaded(ad: NativeAd)
			{
				binded = true
				nativeAd = ad
				displayControls(ad)
			}

			override fun onAdFailedToLoad(error: AdRequestError)
			{
				// One retry; a second failure is ignored
				NativeAdsCache.loadAd(ctx, adsWrapper.id, object : NativeAdLoadListener
				{
					override fun onAdLoaded(ad: NativeAd)
					{
						binded = true
						nativeAd = ad
						displayControls(ad)
					}

					override fun onAdFailedToLoad(error: AdRequestError)
					{
					}
				}, width.toString(), height.toString())
			}

		}, width.toString(), height.toString())
		// Runs right after the load is started, with the ad the wrapper already carries. A null ad
		// shows the stub.
		displayControls(adsWrapper.nativeGenericAd)
	}

	/**
	 * Applies list mode first, then adjusts the margins in place on the parents' layout params.
	 * The casts assume the parents use LinearLayout and ConstraintLayout params.
	 */
	fun setArticleMode(ctx: Context)
	{
		setForListMode(ctx)
		val sponsLayParams = installImageView.parent.parent.let { it as View }.layoutParams as LinearLayout.LayoutParams
		val imageLayParams = contentImageView.layoutParams as ConstraintLayout.LayoutParams
		try
		{
			// If the padding dimension cannot be read, the exception is swallowed and the start
			// margins are left unchanged.
			ctx.resources.getDimensionPixelSize(R.dimen.ads_article_start_end_padding).let {
				imageLayParams.marginStart = it
				sponsLayParams.marginStart = it
			}
		}
		catch (e: Exception)
		{
		}

		val contentSponsoredParams = contentTitleView.parent.let { it as View }.layoutParams as LinearLayout.LayoutParams
		val installSponsoredParams = installTitleView.parent.let { it as View }.layoutParams as LinearLayout.LayoutParams
		// Gives both title containers a 2 dp left margin.
		DisplayUtils.dpToPx(ctx, 2f).toInt().let {
			contentSponsoredParams.leftMargin = it
			installSponsoredParams.leftMargin = it
		}
	}

	/**
	 * Switches to list mode, so displayControls keeps the layout's image heights and allows media
	 * ads. The row gets full width and a tablet- or phone-specific height.
	 */
	fun setForListMode(ctx: Context)
	{
		isInList = true
		val height = if (DisplayUtils.isTablet())
			ctx.resources.getDimensionPixelSize(R.dimen.small_ads_card_height)
		else ctx.resources.getDimensionPixelSize(R.dimen.small_ads_list_height)
		val width = RecyclerView.LayoutParams.MATCH_PARENT
		itemView.layoutParams = RecyclerView.LayoutParams(width, height)
	}

	/**
	 * Defaults to card mode until setForListMode runs.
	 */
	private var isInList = false
	/**
	 * Set true only by a successful load callback. While it is true, onBind skips styling and
	 * loading.
	 */
	var binded = false
}
