/*
 * Loading listener for news feed items that puts a placeholder drawable into its own ImageView
 * whenever a load starts, fails or is cancelled. Completion changes nothing here.
 */
package ru.belrolia.reader5.listener.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class NewsFeedImageLoaderListener(private val image: ImageView,
                                  private val imagePlaceholderDrawable: Drawable?,
                                  private val imageViewShadow: ImageView?): ImageLoadingListener
{

    // The drawable goes into image, not into the view the loader passes in. A null drawable leaves
    // whatever the image already shows.
    private fun setPlaceholder(){
        imagePlaceholderDrawable?.let { dr ->
            image.setImageDrawable(dr)
        }
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
        setPlaceholder()
    }

    override fun onLoadingStarted(imageUri: String?, view: View?) {
        setPlaceholder()
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        setPlaceholder()
    }

}
