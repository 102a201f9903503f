/*
 * A vertical news card whose rounded image is twice as tall as it is wide, with an optional
 * no-image icon. setImage loads the picture asynchronously through Universal Image Loader with an
 * ExternalImageLoadingListener. setImageRatio gives the image and the bg view the same
 * width-to-height ratio. setNoImageIcon shows or hides the fallback icon.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.widget.ImageView

import com.nostra13.universalimageloader.core.ImageLoader

import ru.belrolia.reader.R
import ru.belrolia.reader5.holder.VerCardHolder
import ru.belrolia.reader5.holder.article.CornerType
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader4.ui.view.ScaledImageView
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

class VerCardHolderImage(itemView: View, pOrientation: Int) : VerCardHolder(itemView, pOrientation) {

  private var noImageView: ImageView? = null

  init {
    // This may stay null if the layout has no such id; every later use goes through safe calls.
    noImageView = itemView.findViewById(R.id.no_image_icon)
  }

  override fun setImage(image: ImageView, url: String?) {
    image.visibility = View.VISIBLE

    val urlFinal = changeImageUrlIfLoading(url)

    val startExternalLoadingListener =
      ExternalImageLoadingListener(CornerType.Rounded, urlFinal, this.imageHeight(), this.imageWidth(), this.imageHeight(), imageViewShadow)

    ImageLoader.getInstance()
      .displayImage(urlFinal, image, ImageLoaderHelper.getInstance().configInjectImageRoundedVert(false), startExternalLoadingListener)
  }

  override fun setImageRatio(image: ImageView) {
    // Because imageHeight doubles the width, a width of 300 gives 300 / 600 = 0.5. Both image and
    // bg must be ScaledImageView, or the casts throw.
    val imageDimensionRatio = imageWidth().toDouble() / imageHeight()
    (image as ScaledImageView).setRatio(imageDimensionRatio)
    (bg as ScaledImageView).setRatio(imageDimensionRatio)
  }

  override fun setNoImageIcon(noImageIconRes: Int?) {
    // A null resource hides the icon with GONE instead.
    noImageIconRes?.let {
      noImageView?.setImageResource(it)
      noImageView?.visibility = View.VISIBLE
    } ?: hideNoImageIcon()
  }

  override fun updateColors(backgroundColor: Int) {
    if (hasPhoto) {
      articleTitle.setTextColor(textWhiteColor)
    }
  }

  private fun hideNoImageIcon() {
    noImageView?.visibility = View.GONE
  }

  override fun bgResId(): Int {
    return R.drawable.placeholder_vertical
  }

  override fun imageHeight(): Int = super.imageWidth() * 2
}
