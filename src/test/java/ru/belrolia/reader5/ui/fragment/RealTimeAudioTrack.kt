package ru.belrolia.reader5.ui.fragment

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The tests' audio device. Robolectric's AudioTrack counts every frame written as played at once,
 * so a player runs through any stream in one step; this one plays the frames written at their
 * sample rate on the looper's clock, while the track is playing.
 */
@Implements(AudioTrack::class)
class RealTimeAudioTrack : ShadowAudioTrack() {

    @RealObject
    private lateinit var track: AudioTrack
    private var playedFrames = 0L
    private var since = -1L

    @Implementation
    override fun play() {
        super.play()
        since = SystemClock.elapsedRealtime()
    }

    @Implementation
    override fun flush() {
        super.flush()
        playedFrames = 0
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.elapsedRealtime()
        if (since >= 0) {
            playedFrames += (now - since) * track.sampleRate / 1000
        }
        since = if (track.playState == AudioTrack.PLAYSTATE_PLAYING) now else -1
        playedFrames = minOf(playedFrames, super.getPlaybackHeadPosition().toLong())
        return playedFrames.toInt()
    }
}
