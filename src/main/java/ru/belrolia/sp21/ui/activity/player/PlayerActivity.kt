package ru.belrolia.sp21.ui.activity.player

import android.os.Bundle
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.ActivityRadioPlayerBinding
import com.DurationFormatter
import com.PlayerPagerAdapter
import com.google.android.exoplayer2.C
import com.isStream
import com.togglePlayback
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import ru.belrolia.radioSp21.audio.MediaWrapperStorageDefault
import ru.belrolia.radioSp21.audio.RadioSp21PlayerService
import ru.belrolia.reader5.activity.AnimationOverriddenActivityBase

/**
 * Full-screen player opened from the mini-player and the notification: the poster pager, the
 * title, the play/pause, seek, skip and speed controls of what RadioSp21PlayerService plays.
 */
class PlayerActivity : AnimationOverriddenActivityBase() {

    private lateinit var binding: ActivityRadioPlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRadioPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.playerPager.adapter = PlayerPagerAdapter(supportFragmentManager, lifecycle)
        binding.playerCloseButton.setOnClickListener { finish() }

        val storage = MediaWrapperStorageDefault.getInstance()
        val controls = binding.playerControls

        controls.setPlayPauseButtonOnClickListener {
            storage.mediaWrapper.value?.let {
                togglePlayback(it.media.isStream, it.media, it.startsAtMs, it.articleUrl)
            }
        }
        controls.setBackButtonOnClickListener { seekBy(-SKIP_MS) }
        controls.setForwardButtonOnClickListener { seekBy(SKIP_MS) }
        controls.setSpeedButtonOnClickListener {
            binding.playerSelectSpeed.updateSelectedRadio()
            binding.playerSelectSpeed.showFullHeight()
        }
        controls.setSeekBarListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // The bar runs 0..100, so the new position is that share of the duration.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val duration = currentDuration() ?: return
                storage.seekTo(duration * seekBar.progress / 100)
            }
        })

        storage.mediaWrapper.map { wrapper ->
            if (wrapper == null) {
                controls.shareListener.clear()
                return@map
            }
            controls.radioMode = wrapper.media.isStream
            controls.setTitle(wrapper.title)
            binding.playerTitle.text = wrapper.title
            controls.shareListener.onBind(wrapper.articleUrl ?: wrapper.url, wrapper.title)
            controls.updateControls()
        }.launchIn(lifecycleScope)

        storage.playerState.map { state ->
            controls.setPlaying(state == 20)
        }.launchIn(lifecycleScope)

        storage.position.combine(storage.mediaWrapper) { position, wrapper ->
            if (wrapper == null || wrapper.media.isStream || position == null || position == C.TIME_UNSET) {
                return@combine
            }
            val duration = currentDuration() ?: wrapper.media.duration
            controls.setCurrentTime(DurationFormatter.formatDuration(position))
            if (duration > 0) {
                controls.setTotalTime(DurationFormatter.formatDuration(duration))
                controls.progress = (position * 100 / duration).toInt()
            }
            controls.updateControls()
        }.launchIn(lifecycleScope)
    }

    private fun currentDuration(): Long? =
        RadioSp21PlayerService.player?.contentDuration?.takeIf { it != C.TIME_UNSET && it > 0 }

    private fun seekBy(deltaMs: Long) {
        val player = RadioSp21PlayerService.player ?: return
        MediaWrapperStorageDefault.getInstance().seekTo((player.currentPosition + deltaMs).coerceAtLeast(0))
    }

    companion object {
        private const val SKIP_MS = 15_000L
    }
}
