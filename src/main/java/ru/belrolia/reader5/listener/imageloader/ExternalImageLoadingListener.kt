/*
 * Listens to image loads, hides an optional shadow view during a load, and sets a width-to-height
 * ratio on a ScaledImageView when a bitmap arrives for this listener's URL. Start, cancel and
 * failure first run the ImageLoaderListenerBase callback and then hide the shadow, but completion
 * does not call the base.
 */
package ru.belrolia.reader5.listener.imageloader

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.DisplayUtils
import com.nostra13.universalimageloader.core.assist.FailReason
import ru.belrolia.reader5.holder.article.CornerType
import ru.belrolia.reader4.ui.view.ScaledImageView

class ExternalImageLoadingListener(cornerType: CornerType, private val url: String?,
                                   private val imageHeight: Int,
                                   private val width: Int,
                                   private val height: Int,
                                   private val shadowImage: ImageView? = null): ImageLoaderListenerBase(cornerType, width, height)
{
    override fun onLoadingCancelled(imageUri: String?, view: View?) {
        super.onLoadingCancelled(imageUri, view)
          shadowImage?.visibility = View.GONE
    }

    override fun onLoadingStarted(imageUri: String?, view: View?) {
        super.onLoadingStarted(imageUri, view)
        shadowImage?.visibility = View.GONE
    }

    override fun onLoadingComplete(loadedImageUri: String?, view: View?, loadedImage: Bitmap?) {
        // The shadow is shown before any check, so it stays visible even when a null bitmap or
        // another URL ends the method early.
        shadowImage?.visibility = View.VISIBLE
        if (loadedImage == null) {
            return
        }

        if (TextUtils.isEmpty(loadedImageUri)) {
            return
        }
        if (!loadedImageUri!!.equals(url, ignoreCase = true)) {
            return
        }
        if (loadedImage.height == height && loadedImage.width == width) {
            return
        }
        // Sizes within 10 pixels either way count as a match. With width 300 and height 200, a 305
        // by 195 bitmap returns here and the ratio is left unchanged.
        if (loadedImage.height + 10 >= height && loadedImage.height <= height + 10 &&
            loadedImage.width + 10 >= width && loadedImage.width <= width + 10) {
            return
        }

        var currentWidth = width
        var currentHeightHeight = height
        // A zero width or height falls back to a 3:2 box of imageHeight, so imageHeight 200 gives
        // 300 by 200. Otherwise the loaded bitmap's own size is used.
        if (width == 0 || height == 0) {
            currentWidth = (imageHeight / 2.0 * 3).toInt()
            currentHeightHeight = imageHeight
        } else {
            currentWidth = loadedImage.width
            currentHeightHeight = loadedImage.height
        }

        val image: IntArray = DisplayUtils.getScaledDimension(currentWidth, currentHeightHeight, imageHeight)
        // If image[1] is zero, the double division yields an infinite or NaN ratio. invalidate
        // then redraws the view with whatever ratio was set.
        val ratio = image[0] / image[1].toDouble()
        if (view is ScaledImageView) {
            (view as ScaledImageView).ratio = ratio
        }
        view?.invalidate()
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, reason: FailReason?) {
        super.onLoadingFailed(imageUri, view, reason)
        shadowImage?.visibility = View.GONE
    }
}
