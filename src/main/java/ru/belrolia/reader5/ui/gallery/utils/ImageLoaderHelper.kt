package ru.belrolia.reader5.ui.gallery.utils

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

/**
 * Loads a gallery image into its view at full size, cached in memory and on disk, and tells the
 * listener whether it came.
 */
object ImageLoaderHelper {

    interface Listener {
        fun onLoad()
        fun onFailed()
    }

    private val options: DisplayImageOptions by lazy {
        DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()
    }

    @JvmStatic
    fun loadImageToView(url: String, view: ImageView, listener: Listener) {
        ImageLoader.getInstance().displayImage(url, view, options, object : SimpleImageLoadingListener() {
            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                listener.onLoad()
            }

            override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                listener.onFailed()
            }
        })
    }
}
