package com

import ru.belrolia.reader4.data.article.Media

/**
 * Kinds of media the radio player plays. The station's media (the live stream and broadcast
 * recordings, made by MediaFactory) have type 0; the live stream alone has no duration.
 */
object MediaUtils {

    fun isRadio(media: Media): Boolean = media.type == 0

    fun isLiveStream(media: Media): Boolean = isRadio(media) && media.duration == 0L
}

/**
 * A live stream: it can be stopped, not paused or sought.
 */
val Media.isStream: Boolean
    get() = MediaUtils.isLiveStream(this)
