/*
 * Binds an external-content body item into a list row: it picks an overlay button drawable, sets
 * the click target URL, sizes the preview by aspect ratio and starts the poster load. The
 * constructor finds the views, gives the button and the image one shared click listener, and
 * computes a shared default image size once. Each call to onBind overwrites the listener's URL, so
 * clicks follow whichever item was bound last.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.BaseBodyViewHolder
import androidx.core.content.ContextCompat
import com.DisplayUtils
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.ExternalBaseBodyItem
import ru.belrolia.reader5.listener.ArticleExternalGeneralItemOnClickListener
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

class ArticleExternalGeneralItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    companion object {
        private val TAG = ArticleExternalGeneralItemHolder::class.java.simpleName
        /**
         * Shared by every instance of this holder; 0 means the default size has not been computed
         * yet.
         */
        private var sSizeImage: Int = 0

    }

    private var mData: ExternalBaseBodyItem? = null

    private val mediaButton: FrameLayout
    private val image: ImageView
    /**
     * One listener per holder, reused across binds; only its URL changes from item to item.
     */
    private val mListener: ArticleExternalGeneralItemOnClickListener

    init {
        mediaButton = itemView.findViewById<FrameLayout>(
            R.id.item_external_general_body_button_view_frame_layout,
        )
        image = itemView.findViewById<ImageView>(
            R.id.item_external_general_body_preview_image_view,
        )
        mListener = ArticleExternalGeneralItemOnClickListener()

        mediaButton.setClickable(true)
        mediaButton.setOnClickListener(mListener)
        image.setOnClickListener(mListener)

        // Only the first holder constructed converts 320 dp to pixels; later holders reuse the
        // stored value.
        if (sSizeImage == 0) {
            sSizeImage = DisplayUtils.dpToPx(320)
        }
    }

    fun onBind(pData: ExternalBaseBodyItem) {
        mData = pData

        // Type 2 is checked first, so it wins even when the poster URL is empty; type 1 or an
        // empty poster URL selects the other drawable; otherwise the button is INVISIBLE, which
        // keeps its layout space.
        if (mData!!.getPosterPointerType() == 2) {
            mediaButton.setVisibility(View.VISIBLE)
            mediaButton.setBackground(ContextCompat.getDrawable(ctx, R.drawable.ic_video_open_button))
        } else if (mData!!.getPosterPointerType() == 1 || TextUtils.isEmpty(mData!!.getPosterUrl())) {
            mediaButton.setVisibility(View.VISIBLE)
            mediaButton.setBackground(ContextCompat.getDrawable(ctx, R.drawable.infographic_open_button))
        } else {
            mediaButton.setVisibility(View.INVISIBLE)
        }

        if (!TextUtils.isEmpty(mData!!.getUrl())) {
            mListener.setUrl(mData!!.getUrl())
        } else {
            // Clearing the URL stops a recycled holder from opening the previous item's link.
            mListener.setUrl(null)
        }

        image.setVisibility(View.VISIBLE)
        var w = 0
        var h = 0
        var ratio = 0.0

        // Both sides must be non-zero to avoid dividing by zero; a 1200x800 poster gives a ratio
        // of 1.5.
        if (mData!!.getPosterWidth() != 0 && mData!!.getPosterHeight() != 0) {
            ratio = mData!!.getPosterWidth().toDouble() / mData!!.getPosterHeight().toDouble()
            w = mData!!.getPosterWidth()
            h = mData!!.getPosterHeight()
            (image as RoundedImageView).setRatio(ratio)
        } else {
            // No poster size known: fall back to a 3:2 frame based on the default image size
            h = sSizeImage
            // With sSizeImage at 640 px, h is 640 and w is 960.
            w = (h / 2.0 * 3.0).toInt()
            val scaledDimension = DisplayUtils.getScaledDimension(w, h, sSizeImage)
            ratio = scaledDimension[0].toDouble() / scaledDimension[1].toDouble()
            (image as RoundedImageView).setRatio(ratio)
        }

        val config: DisplayImageOptions?
        if (mData!!.getIntType() == 140) {
            config = ImageLoaderHelper.getInstance().configFacebookImageRounded()
        } else {
            config = ImageLoaderHelper.getInstance().configSocialImage
        }
        // When this setting is off, no image load is started for this bind.
        if (isLoadingImage()) {

            if (!TextUtils.isEmpty(mData!!.getPosterUrl())) {
                // The loading listener receives the default size and the chosen width and height
                // along with the poster URL.
                ImageLoader.getInstance().displayImage(
                    mData!!.getPosterUrl(),
                    image,
                    config,
                    ExternalImageLoadingListener(
                        CornerType.NoneRounded,
                        mData!!.getPosterUrl()!!,
                        sSizeImage,
                        w,
                        h,
                    ),
                )
            }
        }

        // setupScheme has an empty body in this class.
        setupScheme()
    }

    override fun setupScheme() {
    }

}
