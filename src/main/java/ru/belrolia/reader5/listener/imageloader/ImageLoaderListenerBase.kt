/*
 * Base listener that sends load start, failure and cancellation to setPlaceHolder and does nothing
 * on completion, so bitmaps are handled only by subclasses that override onLoadingComplete.
 * ExternalImageLoadingListener calls super in those three callbacks before its own work.
 */
package ru.belrolia.reader5.listener.imageloader

import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import ru.belrolia.reader5.holder.article.CornerType

open class ImageLoaderListenerBase(private val cornerType: CornerType, private val iWidth: Int, private val iHeight: Int) : ImageLoadingListener {

    /* ImageLoadingListener */
    override fun onLoadingStarted(imageUri: String?, view: View?) {
        setPlaceHolder(view)
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        setPlaceHolder(view)
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {

    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
        setPlaceHolder(view)
    }

    /**
     * It is not open, so subclasses can call it but cannot override it.
     */
    fun setPlaceHolder(view: View?) {
    }
}
