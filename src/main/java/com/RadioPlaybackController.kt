/*
 * Controls audio playback by sending action intents to RadioSp21PlayerService and by keeping the
 * current media in the shared MediaWrapperStorageDefault. togglePlayback is the main entry: it
 * compares the requested media with the stored one and reads the service's state to decide whether
 * to start, pause, stop or resume. Starting playback stores a new wrapper before the play intent
 * is sent, so getCurrentMedia reports the new item at once. Every intent goes through
 * startPlayerService, which picks the start call that suits the Android version.
 */
@file:JvmName("RadioPlaybackController")

package com

import android.content.Intent
import android.net.Uri
import android.os.Build
import ru.belrolia.radioSp21.audio.MediaWrapperStorageDefault
import ru.belrolia.radioSp21.audio.RadioSp21PlayerService
import ru.belrolia.radioSp21.audio.StorageMediaWrapper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.Media

fun togglePlayback(
    isRadioMode: Boolean,
    media: Media,
    startsAtMs: Long? = null,
    articleUrl: String? = null
) {
    // getCurrentMedia is null when nothing is stored, so any media then counts as different; the
    // old wrapper is cleared and playback starts from scratch.
    if (media != getCurrentMedia()) {
        MediaWrapperStorageDefault.getInstance().clearMediaWrapper()
        playFromMedia(media, isRadioMode, startsAtMs, articleUrl)
    } else {
        if (isPlaying()) {
            // For the same media, radio mode stops while other media pauses; a state that is
            // neither playing nor paused restarts the media.
            if (isRadioMode) {
                stopPlayback()
            } else {
                pausePlayback()
            }
        } else if (isPaused()) {
            resumePlayback()
        } else {
            MediaWrapperStorageDefault.getInstance().clearMediaWrapper()
            playFromMedia(media, isRadioMode, startsAtMs, articleUrl)
        }
    }
}

private fun pausePlayback() {
    // The state is checked again here, so a call while not playing sends no intent.
    if (isPlaying()) {
        createServiceIntent().apply {
            action = "music.action.pause"
            startPlayerService(this)
        }
    }
}

private fun startPlayback(
    media: Media,
    uri: Uri,
    isOnAir: Boolean,
    startsAtMs: Long?,
    articleUrl: String?
) {
    val wrapper = StorageMediaWrapper(
        media = media,
        url = uri.toString(),
        title = media.title ?: "",
        description = media.description ?: "",
        startsAtMs = startsAtMs,
        articleUrl = articleUrl
    )

    MediaWrapperStorageDefault.getInstance().setMediaWrapper(wrapper)

    createServiceIntent().apply {
        action = "music.action.play"
        data = uri
        // The radio flag and track name extras are added only when the media has a non-empty
        // title.
        if (!media.title.isNullOrEmpty()) {

            putExtra("IS_RADIO_STREAM", isOnAir)
            putExtra("NAME_OF_TRACK", media.title)
        }
    }.also { intent ->
        startPlayerService(intent)
    }
}

fun playFromMedia(
    media: Media,
    isOnAir: Boolean = false,
    startsAtMs: Long?,
    articleUrl: String?
) {
    val uri = Uri.parse(media.sourceUrl)
    startPlayback(media, uri, isOnAir, startsAtMs, articleUrl)
}

private fun resumePlayback() {
    createServiceIntent().apply {
        action = "music.action.play"
    }.also { intent ->
        startPlayerService(intent)
    }
}

private fun startPlayerService(intent: Intent) {
    val app = ReaderApp.getInstance()
    // API 26 (O) and later use startForegroundService; earlier versions use startService.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        app.startForegroundService(intent)
    } else {
        app.startService(intent)
    }
}

fun stopPlayback() {
    if (isPlaying()) {
        createServiceIntent().apply {
            action = "music.action.stop"
            startPlayerService(this)
        }
    }
}

fun isPlaying(): Boolean {
    // isPlaying and isPaused compare the service's shared state with different fixed values, so at
    // most one of them is true at a time.
    return RadioSp21PlayerService.state == 20
}

fun getCurrentMedia(): Media? {
    // Expects the storage to hold a StorageMediaWrapper, as startPlayback stores; an empty storage
    // yields null.
    val wrapper = MediaWrapperStorageDefault.getInstance().mediaWrapper.value as StorageMediaWrapper?
    return wrapper?.media
}

fun isPaused(): Boolean {
    return RadioSp21PlayerService.state == 10
}

private fun createServiceIntent(): Intent {
    return Intent(ReaderApp.getInstance(), RadioSp21PlayerService::class.java)
}
