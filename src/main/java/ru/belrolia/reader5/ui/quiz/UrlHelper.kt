package ru.belrolia.reader5.ui.quiz

import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader5.util.imageloader.DataImageKey

/**
 * Image URLs of a quiz: a media's picture at the key's size, built by the engine from the images
 * source. "" when the media has no id or URL or no images source is known. The height goes before
 * the width, as the app's other callers pass them.
 */
object UrlHelper {

    @JvmStatic
    fun getImageUrlImpl(key: DataImageKey, media: Media?): String {
        if (media == null || media.id == null || media.sourceUrl == null) return ""
        return ApiEngineHelper.getInstance().getImageUrl(
            ReaderApp.getInstance(), media.id!!, media.sourceUrl,
            maxOf(key.height, 0), maxOf(key.width, 0), null) ?: ""
    }
}
