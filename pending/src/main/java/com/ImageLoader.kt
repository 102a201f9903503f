package com

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.nostra13.universalimageloader.core.DisplayImageOptions
import ru.belrolia.reader5.settings.isLoadingImage

/**
 * Shows an image by URL with a placeholder while it loads, when it fails, with no URL, and when
 * image loading is switched off in the settings.
 */
object ImageLoader {
    @JvmStatic
    fun loadImage(url: String?, view: ImageView, @DrawableRes placeholder: Int) {
        if (url.isNullOrEmpty() || !isLoadingImage()) {
            view.setImageResource(placeholder)
            return
        }
        val options = DisplayImageOptions.Builder()
            .showImageOnLoading(placeholder)
            .showImageOnFail(placeholder)
            .showImageForEmptyUri(placeholder)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build()
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options)
    }
}
