package ru.belrolia.reader5.util

import com.DisplayUtils
import com.ImageUrlBuilder
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader5.util.imageloader.DataImageKey

/**
 * A media's image URL on the images source at the size a screen shows it. A media that the engine
 * can't size (no id or issuer) keeps its own source URL.
 */
private fun imageUrl(media: Media, width: Int, height: Int): String =
    ImageUrlBuilder.buildUrl(DataImageKey(width, height, 0), media) ?: media.sourceUrl

/**
 * The height for this width at the media's own aspect (hi-res size first, then the poster's), or
 * 3:4 of the width when the media gives no size.
 */
private fun heightFor(media: Media, width: Int): Int = when {
    media.hiresWidth > 0 && media.hiresHeight > 0 -> width * media.hiresHeight / media.hiresWidth
    media.posterWidth > 0 && media.posterHeight > 0 -> width * media.posterHeight / media.posterWidth
    else -> width * 3 / 4
}

/** A related article's cover: half the screen wide, 4:3 as its card. */
fun getRelatedUrl(media: Media): String {
    val width = DisplayUtils.getScreenWidth() / 2
    return imageUrl(media, width, width * 3 / 4)
}

/** A photobook page: the screen's width at the media's aspect. */
fun getPhotoBookUrl(media: Media): String {
    val width = DisplayUtils.getScreenWidth()
    return imageUrl(media, width, heightFor(media, width))
}

/** A gallery image shown full screen: the screen's larger side wide, at the media's aspect. */
fun getFullScreenUrl(media: Media): String {
    val width = DisplayUtils.getMaxScreenDimension()
    return imageUrl(media, width, heightFor(media, width))
}

/** A quiz cover, which fills the screen. */
fun getQuizImgUrl(media: Media): String =
    imageUrl(media, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight())
