/*
 * Shows one similar-article or ad entry as a card with a title, an ad label and an image, and
 * opens that entry when the image is tapped. onBind stores the item in mData. For a new item it
 * reports view and visibility events to RelapWrap, then fills the text views and starts an IO
 * coroutine that loads the image after a short delay. The click listener set in init reads the
 * same mData, so it always acts on the most recently bound item. Ads open in the browser, while
 * article items are handed to the hosting activity, which must implement ArticleLinkListener.
 */
package ru.belrolia.reader5.holder.article

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.ArticleLinkListener
import com.BaseBodyViewHolder
import com.ContextColorResolver
import ru.belrolia.reader5.ui.gallery.utils.getActivity
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.BaseSimilarRelapItem
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader4.data.article.body.RelapAdsItem
import ru.belrolia.reader4.data.article.body.RelapArticleItem
import ru.belrolia.reader4.relap.RelapWrap
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.IntentHelper
import androidx.core.content.ContextCompat

class RelapItemHolder(pItemView: View) : BaseBodyViewHolder(pItemView) {

    private val description: TextView = itemView.findViewById(R.id.itemBodyLinkedDescription)
    internal val imageView: RoundedImageView =
        itemView.findViewById(R.id.item_body_relap_image_view)
    /**
     * Shared by the click listener and the image callbacks; it stays null until the first onBind,
     * so a tap before binding does nothing.
     */
    private var mData: BaseSimilarRelapItem? = null
    private val adsTextView: TextView = itemView.findViewById(R.id.adsTextView)
    private val imageViewShadow: RoundedImageView =
        itemView.findViewById(R.id.imageViewShadow)

    /**
     * Shown at construction and again each time an image load starts, so a recycled card never
     * briefly shows the previous entry's picture.
     */
    internal val placeholder: Drawable? =
        ContextColorResolver.resolveDrawable(
            imageView.context,
            R.drawable.item_list_of_articles_small_placeholder
        )

    init {
        imageView.setImageDrawable(placeholder)
        adsTextView.text = adsTextView.context.resources.getText(R.string.ads_stub)
        imageView.setRatio(1.5)
        imageView.setClickable(true)
        imageView.setOnClickListener {
            if (mData == null) return@setOnClickListener

            // Ads leave the app; the click and hit are recorded only when startBrowserIntent
            // reports that an activity was started.
            if (mData is RelapAdsItem) {
                if (IntentHelper.startBrowserIntent(
                        itemView.context, mData!!.similarArticle.similarUrl
                    )) {
                    RelapWrap.registerClick(mData!!.similarArticle, mData!!.similarArticle.parentUrl)
                    RelapWrap.registerHit(mData!!.similarArticle, mData!!.similarArticle.parentUrl)

                }
                return@setOnClickListener
            }
            val activity = getActivity(itemView.context)
            // An article needs both a non-empty id and a non-empty URL; if either is missing, the
            // tap is ignored and no events are recorded.
            if (mData is RelapArticleItem) {
                if (!TextUtils.isEmpty(mData!!.similarArticle.articleId)) {
                    if (!TextUtils.isEmpty(mData!!.similarArticle.similarUrl)) {
                        RelapWrap.registerClick(
                            mData!!.similarArticle,
                            mData!!.similarArticle.parentUrl
                        )
                        RelapWrap.registerHit(
                            mData!!.similarArticle,
                            mData!!.similarArticle.parentUrl
                        )
                        // The item is built from the similar article's id, URL and title. The cast
                        // requires the hosting activity to implement ArticleLinkListener,
                        // otherwise it throws.
                        val item = LinkedArticleItem()
                        item.setId(mData!!.similarArticle.articleId)
                        item.setIssuer("inosmi")
                        item.url = mData!!.similarArticle.similarUrl
                        item.setTitle(mData!!.similarArticle.title)
                        (activity as ArticleLinkListener).selected(item)
                    }
                }
            }
        }
    }

    fun onBind(pData: BaseSimilarRelapItem) {
        // The comparison uses equals, so rebinding an equal item reports nothing again;
        // registerView fires only for the item flagged as the first one.
        if (mData == null || mData != pData) {
            if (pData.isTheFirstOne) {
                RelapWrap.registerView(
                    pData.similarArticle, pData.similarArticle
                        .parentUrl
                )
            }
            RelapWrap.registerItemVisible(
                pData.similarArticle,
                pData.similarArticle.parentUrl
            )
        }
        mData = pData
        pData.isTheLastOne

        // An empty title clears the text but leaves the view's visibility unchanged.
        if (!TextUtils.isEmpty(mData!!.similarArticle.title)) {
            description.visibility = View.VISIBLE
            description.text = mData!!.similarArticle.title
        } else {
            description.text = ""
        }

        if (mData is RelapAdsItem) {
            adsTextView.visibility = View.VISIBLE
        } else {
            adsTextView.visibility = View.GONE
        }

        imageViewShadow.visibility = View.VISIBLE
        var options =
            ImageLoaderHelper.getInstance().configFullImage
        if (mData is RelapAdsItem) {
            options = ImageLoaderHelper.getInstance().configFullImage
        }
        setupScheme()
        // The load runs off the main thread; each callback that touches the view switches back to
        // Dispatchers.Main.
        CoroutineScope(Dispatchers.IO).launch {
            delay(100)
            // mData is read after the 100 ms delay, so if the holder was rebound in the meantime,
            // only the newer item's image is requested.
            val boundData = mData
            val imageUrl = mData!!.similarArticle.imageUrl
            // Non-ad images are not fetched when image loading is turned off
            val image = if (!(mData is RelapAdsItem) && !isLoadingImage()) {
                "https://127.0.0.1"
            } else {
                imageUrl
            }
            ImageLoader.getInstance().loadImage(image,
                options,
                object : ImageLoadingListener {
                    override fun onLoadingStarted(s: String?, view: View?) {
                        CoroutineScope(Dispatchers.Main).launch {
                            imageView.setImageDrawable(placeholder)
                        }
                    }

                    override fun onLoadingFailed(s: String?, view: View?, failReason: FailReason?) {
                    }

                    override fun onLoadingComplete(
                        s: String?, view: View?, loadedImage: Bitmap?
                    ) {
                        CoroutineScope(Dispatchers.Main).launch {
                            // The identity check drops a bitmap that arrives after the holder has
                            // been recycled to another item.
                            if (mData === boundData) imageView.setImageBitmap(loadedImage)
                        }
                    }

                    override fun onLoadingCancelled(s: String?, view: View?) {
                    }
                })
        }
    }

    /**
     * Runs on every bind, so a changed font-scale setting takes effect when the card is rebound.
     */
    override fun setupScheme() {
        applyScaledFont(description, R.style.header_4)
        applyScaledFont(adsTextView, R.style.subheader_r)
    }
}
