/*
 * Shows a compact player bar driven by the shared media storage singleton. onCreateView inflates
 * the binding, then onViewCreated starts two combined flow collectors tied to the view lifecycle.
 * One writes the remaining time for non-stream media. The other sets the title, bar visibility and
 * the play, pause, stop or spinner controls from the player state. Taps on the button container
 * toggle playback, and taps on the bar open the full player screen.
 */
package ru.belrolia.radio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ActivityStarter
import androidx.core.content.ContextCompat
import com.DurationFormatter
import com.RadioCollapsedPlayerBinding
import com.togglePlayback
import com.google.android.exoplayer2.C
import com.isStream
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import ru.belrolia.radioSp21.audio.MediaWrapperStorageDefault
import ru.belrolia.radioSp21.audio.RadioSp21PlayerService
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.sp21.ui.activity.player.PlayerActivity

class FragmentCollapsedPlayer : Fragment() {

    /**
     * Assigned in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RadioCollapsedPlayerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RadioCollapsedPlayerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mediaWrapperStorage = MediaWrapperStorageDefault.getInstance()

        // combine emits once both flows have a value and again whenever either changes; launchIn
        // on the view lifecycle scope cancels collection when the view is destroyed, so binding is
        // only touched while the view exists.
        mediaWrapperStorage.position.combine(mediaWrapperStorage.mediaWrapper) { position, mediaWrapper ->
            if (mediaWrapper?.takeIf { it.media != null && !it.media.isStream } != null) {
                // Prefers the live player's duration and falls back to the media's own duration
                // when no player instance exists.
                val duration = RadioSp21PlayerService.player?.contentDuration ?: mediaWrapper.media.duration

                // Remaining time is shown only when position and duration are both known and
                // non-zero; for example, duration 300000 and position 120000 format 180000, while
                // a zero position clears the text.
                val time = if (position != null
                    && position != C.TIME_UNSET
                    && position != 0L
                    && duration != 0L
                    && duration != C.TIME_UNSET
                    && position != null) {

                    DurationFormatter.formatDuration(duration - position)
                } else {
                    ""
                }
                // Stream media skips this block, so its description text comes from the other
                // collector instead.
                binding.playerDescription.text = time
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        mediaWrapperStorage.playerState.combine(mediaWrapperStorage.mediaWrapper) { playerState, mediaWrapper ->
            if (mediaWrapper != null) {

                binding.run {

                    playerTitle.text = mediaWrapper.title
                    root.visibility = View.VISIBLE

                    val isStream = mediaWrapper.media.isStream
                    if (isStream) {
                        playerDescription.text = mediaWrapper.description
                    }

                    // States other than the four handled leave the current visibility and icon
                    // unchanged.
                    when (playerState) {
                        // paused
                        10 -> {
                            radioPlayerProgress.visibility = View.GONE
                            // A stream failing while it buffers lands here too: the button comes
                            // back in place of the spinner.
                            radioPlayerButton.visibility = View.VISIBLE

                            radioPlayerButton.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireActivity(),
                                    R.drawable.ic_radio_sp21_player_play
                                )
                            )
                        }
                        // playing
                        20 -> {
                            radioPlayerProgress.visibility = View.GONE

                            radioPlayerButton.apply {
                                visibility = View.VISIBLE

                                // Streams get a stop icon and seekable media a pause icon,
                                // matching the isStream flag passed to togglePlayback.
                                this.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireActivity(),
                                        if (isStream) R.drawable.ic_radio_sp21_player_stop else R.drawable.ic_radio_sp21_player_pause
                                    )
                                )
                            }
                        }
                        // buffering
                        30 -> {
                            // Makes the bar visible again even if an earlier stopped state had
                            // hidden it.
                            root.visibility = View.VISIBLE

                            radioPlayerButton.visibility = View.GONE

                            radioPlayerProgress.visibility = View.VISIBLE
                        }
                        // stopped
                        0 -> {
                            // Overrides the VISIBLE set above, so a stopped player hides the whole
                            // bar while the icon is reset for the next show.
                            root.visibility = View.GONE

                            radioPlayerProgress.visibility = View.GONE

                            radioPlayerButton.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireActivity(),
                                    R.drawable.ic_radio_sp21_player_play
                                )
                            )
                        }
                        else -> {

                        }
                    }

                    // Re-set on every emission so the click acts on the latest media wrapper
                    // rather than the first one seen.
                    buttonContainer.setOnClickListener {
                        togglePlayback(mediaWrapper.media.isStream, mediaWrapper.media)
                    }
                }
            } else {
                // With no media loaded, the bar is hidden regardless of player state.
                binding.root.visibility = View.GONE
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.rootLayout.setOnClickListener {
            // FLAG_ACTIVITY_CLEAR_TOP makes an existing PlayerActivity in the task come forward,
            // and activities above it are closed, rather than a new copy being stacked.
            val intent = ActivityStarter.Builder(PlayerActivity::class.java)
                .withContext(binding.root.context)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .build()

            ReaderApp.instance.mainHandler.post(intent)
        }
    }
}
