/*
 * Drives one audio row in an article body: a play/stop button, a seek bar and a loading spinner
 * that mirror the state of SoundExoPlayerService. The holder listens on EventBus only while its
 * visibility checker reports it on screen, and each ServiceStatusAnswer updates duration, playing
 * flag, icon and bar. Taps and seek releases go back to the service as intents and RequestSeekTo
 * events. onBind must set a body item before answers arrive, because the handler reads its first
 * media without a null check.
 */
package com

import android.content.Intent
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import java.util.Timer
import java.util.TimerTask
import ru.belrolia.reader.R
import ru.belrolia.reader4.AudioPositionStorage
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader4.event.sound_player.RequestSeekTo
import ru.belrolia.reader4.event.sound_player.RequestServiceStatus
import ru.belrolia.reader4.event.sound_player.ServiceStatusAnswer
import ru.belrolia.reader4.service.SoundExoPlayerService
import ru.belrolia.reader4.ui.view.VisibilityCheckerView
import de.greenrobot.event.EventBus
import androidx.core.content.ContextCompat

class AudioHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    val progressBar: ProgressBar
    var backgroundLayout: LinearLayout
    val seekBar: SeekBar
    val visibilityChecker: VisibilityCheckerView

    val playIcon: Drawable?
    val stopIcon: Drawable?
    val buttonImage: ImageView

    /**
     * Set by onBind only when the item has a first media; while it is null, taps and seek releases
     * do nothing.
     */
    private var bodyItem: BodyItem? = null

    var currentIcon: Drawable? = null
    private var isPlaying = false
    var timer: Timer? = null
    /**
     * Duration from the last answer in state 20; the sentinel -9223372036854775807 means not yet
     * known, and seek releases post nothing while it holds that value.
     */
    private var duration = 0L
    /**
     * Last accepted playback position; updateIcon resets it to 0 on each play/stop switch so
     * updateProgress can tell the first position update from later ones.
     */
    var position = 0L
    private val statusRequest = RequestServiceStatus(null)
    private var isVisibleOnScreen = false

    init {
        progressBar = itemView.findViewById(R.id.audio_view_progress_bar)
        backgroundLayout = itemView.findViewById(R.id.audio_view_background_layout)
        seekBar = itemView.findViewById(R.id.audio_view_seek_bar)
        visibilityChecker = itemView.findViewById(R.id.audio_view_visibility_checker)

        // Registration follows visibility, so only on-screen rows receive service answers; going
        // off screen also cancels the polling timer, and the answer handler restarts it.
        visibilityChecker.setOnViewVisibilityListener(object : ViewVisibilityListener {
            override fun onVisibleView() {
                if (!EventBus.getDefault().isRegistered(this@AudioHolder)) {
                    EventBus.getDefault().register(this@AudioHolder)
                }
                isVisibleOnScreen = true
                statusRequest.post()
            }

            override fun onInvisibleView() {
                if (EventBus.getDefault().isRegistered(this@AudioHolder)) {
                    EventBus.getDefault().unregister(this@AudioHolder)
                }
                stopTimer()
                isVisibleOnScreen = false
            }
        })

        // Builds the track from two layers: an opaque white (-1 as ARGB) rounded bar inset 20 px
        // top and bottom, and a theme-colored fill revealed from the left by progress.
        val color = ContextCompat.getColor(ctx, R.color.value_text_settings_w_theme)
        val colors = intArrayOf(color, color)
        val progressDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors)
        progressDrawable.cornerRadius = 50.0f

        val progressClip = ClipDrawable(progressDrawable, Gravity.LEFT,
            ClipDrawable.HORIZONTAL
        )

        val backDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(-1, -1))
        backDrawable.cornerRadius = 50.0f
        val backInset = InsetDrawable(backDrawable, 0, 20, 0, 20)

        val layerDrawable = LayerDrawable(arrayOf<Drawable>(backInset, progressClip))
        seekBar.progressDrawable = layerDrawable
        // Progress is kept as a percentage of duration.
        seekBar.max = 100

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // When nothing is playing the thumb snaps back to 0 first, so any seek sent from here
            // then asks for position 0.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (!isPlaying) {
                    seekBar.progress = 0
                }

                if (bodyItem?.medias != null && bodyItem!!.medias!!.isNotEmpty() && bodyItem!!.medias!![0] != null) {
                    val path = bodyItem!!.medias!![0].sourceUrl
                    if (TextUtils.isEmpty(path)) {
                        return
                    }
                    if (duration == -9223372036854775807L) {
                        return
                    }
                    // Divides before multiplying, so the target is truncated to whole hundredths:
                    // duration 12345 at progress 40 gives 123 * 40 = 4920, while 200000 at 40
                    // gives 80000.
                    RequestSeekTo(path, duration / 100 * seekBar.progress).post()
                }
            }
        })

        playIcon = ContextCompat.getDrawable(ctx, R.drawable.ic_audio_play_button)
        stopIcon = ContextCompat.getDrawable(ctx, R.drawable.ic_audio_stop_button)
        buttonImage = itemView.findViewById(R.id.audio_view_button_image)

        // Toggles on isPlaying, which changes only when a service answer arrives, so a tap does
        // not flip the icon by itself.
        buttonImage.setOnClickListener { v ->
            if (isPlaying){
                val intent = Intent(v.context, SoundExoPlayerService::class.java)
                intent.action = "music.action.stop"
                v.context.startService(intent)
            } else {
                if (bodyItem?.medias == null || bodyItem!!.medias!!.isEmpty() || bodyItem!!.medias!![0] == null) {
                    return@setOnClickListener
                }

                val audioMedia = bodyItem!!.medias!![0]

                val intent = Intent(v.context, SoundExoPlayerService::class.java)
                intent.action = "music.action.start"
                intent.data = Uri.parse(audioMedia.sourceUrl)

                if (!TextUtils.isEmpty(audioMedia.title)) {
                    intent.putExtra(SoundExoPlayerService.nameOfTrack, audioMedia.title)
                }

                // On Android O and later the service is started as a foreground service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    v.context.startForegroundService(intent)
                else
                    v.context.startService(intent)

                // A saved position above 0 is restored by a seek posted with a delay of 1000 after
                // the start intent.
                val position = AudioPositionStorage.getPosition(audioMedia.sourceUrl)
                if (position > 0) {
                    RequestSeekTo(audioMedia.sourceUrl, position).postDelayed(1000)
                }
            }
        }
    }

    /**
     * Accepts only items with a non-null first media, otherwise clears bodyItem; an accepted item
     * resets duration to unknown, playing to false and progress to 0, then asks for status.
     */
    fun onBind(pData: BodyItem) {
        if (pData.medias != null && pData.medias!!.isNotEmpty() && pData.medias!![0] != null) {
            bodyItem = pData

            setupScheme()
            // длительность ещё не известна
            duration = -9223372036854775807L
            isPlaying = false
            seekBar.progress = 0

            statusRequest.post()
            updateIcon()
            val position = AudioPositionStorage.getPosition(bodyItem!!.medias!![0].sourceUrl)
        } else {
            bodyItem = null
        }
    }

    /**
     * Answers whose non-null path differs, ignoring case, from this item's URL are dropped.
     * Because && binds tighter than ||, state 30, or state 20 with no timer, marks playing and
     * starts polling; states 10 and 0 mark stopped and cancel it.
     */
    fun onEventMainThread(event: ServiceStatusAnswer) {
        val path = bodyItem!!.medias!![0].sourceUrl
        if (event.path != null && !path.equals(event.path, true)) {
            return
        }

        if (event.state == 20 && event.duration != -9223372036854775807L) {
            duration = event.duration
        }

        if (event.state == 30 || event.state == 20 && timer == null) {
            isPlaying = true
            startTimer()
        }

        if (event.state == 10 || event.state == 0) {
            isPlaying = false
            stopTimer()
        }

        updateIcon()
        updateProgress(event.position, event.duration)
    }

    override fun setupScheme() {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.context, mTheme))
        backgroundLayout.setBackgroundColor(ThemeColors.bgAudioHolderColor(itemView.context, mTheme))
    }

    /**
     * The null check keeps at most one timer; its task runs on the timer's own thread, first at
     * once and then every 1500 ms.
     */
    fun startTimer() {
        if (timer == null) {
            timer = Timer()
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    statusRequest.post()
                }
            }, 0, 1500)
        }
    }

    private fun stopTimer() {
        if (null != timer) {
            timer!!.cancel()
            timer = null
        }
    }

    /**
     * Returns early when the shown icon already matches the playing flag, so the position reset
     * and spinner change happen only on a real switch; switching to playing shows the spinner
     * until updateProgress hides it.
     */
    fun updateIcon() {
        val neededIcon: Drawable? = if (isPlaying) stopIcon else playIcon
        if (isPlaying && stopIcon == currentIcon || !isPlaying && playIcon == currentIcon)
            return

        currentIcon = neededIcon
        if (isPlaying) {
            position = 0L
            progressBar.visibility = View.VISIBLE
        } else {
            position = 0L
            progressBar.visibility = View.INVISIBLE
        }

        buttonImage.setImageDrawable(currentIcon)
    }

    /**
     * Zero or unknown position or duration resets the bar to 0. Otherwise the first accepted
     * position is only stored and the next one hides the spinner; position 30000 with duration
     * 120000 gives 30000 / 1200 = 25.
     */
    fun updateProgress(newPosition: Long, newDuration: Long) {
        if (newPosition != -9223372036854775807L &&
            newPosition != 0L &&
            newDuration != 0L &&
            newDuration != -9223372036854775807L) {
            // Индикатор загрузки скрываем начиная со второго обновления позиции
            if (position <= 0) {
                position = newPosition
            } else {
                position = newPosition
                progressBar.visibility = View.INVISIBLE
            }

            val progress = (newPosition / (newDuration / 100)).toInt()
            // The animated setProgress overload exists from Android N on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress(progress, true)
            } else {
                seekBar.progress = progress
            }
        } else {
            seekBar.progress = 0
        }
    }

    companion object {
        val TAG = AudioHolder::class.java.simpleName
    }
}
