package com

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.nostra13.universalimageloader.core.DisplayImageOptions
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.util.imageloader.DataImageKey

/**
 * Shows a media's image (its URL on the images source at the view's size, else its source URL) with a placeholder while it loads, when it fails, with no URL, and when
 * image loading is switched off in the settings.
 */
object ImageLoader {
    @JvmStatic
    fun loadImage(media: Media?, view: ImageView, @DrawableRes placeholder: Int) {
        val side = view.resources.displayMetrics.widthPixels / 4
        val key = DataImageKey(view.layoutParams?.width?.takeIf { it > 0 } ?: side,
            view.layoutParams?.height?.takeIf { it > 0 } ?: side, 0)
        val url = if (media == null) null else ImageUrlBuilder.buildUrl(key, media) ?: media.sourceUrl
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
