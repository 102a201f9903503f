/*
 * A catalog card for a multimedia item. It inflates its own layout into itself and then offers
 * setters that fill in an image, a highlighted title and a type icon. Every constructor runs init,
 * which binds the child views and sets the image ratio and title font, so the setters can rely on
 * those references. setImage(url) links the image loader with shared preferences. A successful
 * load stores its time under the URL, and a later call evicts the cached copy once that time is
 * more than half an hour old, which forces a fresh download.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.CatalogMultimediaCardBinding
import com.DisplayUtils
import com.HighlightSpan
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import ru.belrolia.reader.R
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.get
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set
import ru.belrolia.reader5.util.ScreenUtils
import ru.belrolia.reader4.ui.view.ScaledImageView

class CatalogMultimediaCardView : RelativeLayout {

    private var image: ParallelogramImageView? = null
    private var bigTypeIconView: ImageView? = null
    private var nameTextView: TextView? = null
    /**
     * Age limit in seconds, 1800 or half an hour, compared in setImage(url) against Unix times
     * divided by 1000.
     */
    private val imageReloadThreshold = 30 * 60

    /**
     * Like the three constructors at the end, this one calls init, so the child references are set
     * before any setter can run.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    private fun init(context: Context) {
        tag = CatalogMultimediaCardView::class.java.simpleName
        // Inflating with attachToRoot true puts the layout's children directly under this view,
        // and bind(this) then reads them from here.
        LayoutInflater.from(context)
            .inflate(R.layout.item_catalog_multimedia_card_view, this, true)

        val binding = CatalogMultimediaCardBinding.bind(this)
        image = binding.image
        // This must follow the image assignment, because setImageRatio casts image and a cast of
        // null throws.
        setImageRatio(1.5)
        bigTypeIconView = binding.bigTypeIconView

        nameTextView = binding.nameTextView

        // Tablets get their own title size resource, and both branches go through applyScaledFont.
        if (DisplayUtils.isTablet()) nameTextView?.applyScaledFont(R.dimen.catalog_sp21_multimedia_item_title_tablet)
        else nameTextView?.applyScaledFont(R.dimen.catalog_sp21_multimedia_item_title)
    }

    fun getImage(): ParallelogramImageView? {
        return image
    }

    /**
     * Only the stored reference changes; the inflated child stays in the layout, and later setters
     * act on the new view.
     */
    fun setImage(image: ParallelogramImageView?) {
        this.image = image
    }

    /**
     * Wraps the whole name in one HighlightSpan with the tint_primary colour and 4 dp converted to
     * pixels; an empty name gives a zero-length span.
     */
    fun setName(name: String) {

        val str = SpannableString(name)
        str.setSpan(
            HighlightSpan(
                ContextCompat.getColor(nameTextView!!.context, R.color.tint_primary),
                ScreenUtils.pxFromDp(nameTextView!!.context, 4F).toInt()
            ), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        nameTextView!!.setText(str)
    }

    fun setClickListener(clickListener: OnClickListener) {
        // The listener goes on the image only, so taps elsewhere on the card are not handled here.
        image!!.setOnClickListener(clickListener)
    }

    fun setImageRatio(ratio: Double) {
        (image as ScaledImageView).ratio = ratio
    }

    fun setTagFeedId(key: Int, feedId: String) {
        // Under View.setTag(int, Object) the key must be an application resource id or the call
        // throws; a null image makes this a no-op.
        image?.setTag(key, feedId)
    }

    fun setTypeIcon(type: String?) {
        // A null or empty type leaves the icon untouched, rather than hiding it as the fallback
        // branch does.
        when (type) {
            null -> return
            "" -> return
        }

        // Each known type sets its own drawable; any other value, for example "audio", hides the
        // icon but keeps its space, since INVISIBLE is used rather than GONE.
        when (type) {
            "photo" -> {
                this.bigTypeIconView!!.setImageResource(R.drawable.icon_article_type_photo)
            }
            "polls" -> {
                this.bigTypeIconView!!.setImageResource(R.drawable.poll_icon)
            }
            "video" -> {
                this.bigTypeIconView!!.setImageResource(R.drawable.icon_article_type_video)
            }
            "podcasts" -> {
                this.bigTypeIconView!!.setImageResource(R.drawable.audio_icon)
            }
            "victorina" -> {
                this.bigTypeIconView!!.setImageResource(R.drawable.test_icon)
            }
            "infographic" -> {
                this.bigTypeIconView!!.setImageResource(R.drawable.icon_article_type_info)
            }
            "caricature" -> {
                this.bigTypeIconView!!.setImageResource(R.drawable.icon_article_type_cartoon)
            }
            else -> this.bigTypeIconView!!.visibility = View.INVISIBLE
        }
    }

    fun setImage(url: String?) {

        // Nothing happens when image loading is turned off or the URL is null or empty.
        if (!isLoadingImage()) return
        if (url === null || url.isEmpty()) return

        // Check if image is outdated
        val prefs = prefs()
        // Holds the epoch seconds of the last successful load of this URL; when nothing is stored,
        // the age check is skipped.
        val imageReloadTime: String = prefs[url, ""]
        if (imageReloadTime.isNotEmpty()) {
            val lastLoadTime = imageReloadTime.toLong()
            val currentTime = System.currentTimeMillis() / 1000
            // Example: stored 1000 and now 2900 gives 1900 > 1800, so both caches drop the URL and
            // displayImage fetches it again; now 2700 gives 1700, and the cached copy is used.
            if (currentTime - lastLoadTime > imageReloadThreshold) {
                ImageLoader.getInstance().memoryCache.remove(url)
                ImageLoader.getInstance().diskCache.remove(url)
            }
        }

        // Add image load listener
        ImageLoader.getInstance().displayImage(
            url, image,
            ImageLoaderHelper.getInstance().configNewItemListArticleImage, object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    val time = System.currentTimeMillis() / 1000
                    // The timestamp is rewritten only on success, so a failed load keeps the old
                    // time and the next call evicts again.
                    prefs()[url] = time.toString()
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {}
            }
        )
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context)
    }
}
