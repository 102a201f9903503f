package com

import ru.belrolia.reader4.data.article.Media

/**
 * Kinds of media the radio player plays. The station's media (the live stream and broadcast
 * recordings, made by MediaFactory) have type 0; the live stream alone has no duration. The live
 * radio is what plays at a fixed speed; recordings and episodes take the chosen speed.
 */
object MediaUtils {

    fun isRadio(media: Media): Boolean = isLiveStream(media)

    fun isLiveStream(media: Media): Boolean = media.type == 0 && media.duration == 0L
}

/**
 * A live stream: it can be stopped, not paused or sought.
 */
val Media.isStream: Boolean
    get() = MediaUtils.isLiveStream(this)
