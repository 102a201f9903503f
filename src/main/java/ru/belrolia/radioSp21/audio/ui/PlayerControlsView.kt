/*
 * A player control bar inflates its layout from every constructor, caches the child views and
 * draws the play/pause icon and the two time labels from private state. setPlaying, setCurrentTime
 * and setTotalTime store values, and the screen changes only when updateControls runs; setPlaying
 * calls it by default. The speed icon instead follows the shared storage's speed flow, collected
 * in the host activity's lifecycle scope. radioMode switches between a compact group and the full
 * set of seek, time, share, speed and skip controls.
 */
package ru.belrolia.radioSp21.audio.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.core.content.ContextCompat
import com.PlayerControlsBinding
import com.PlayerIcons
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import ru.belrolia.radioSp21.audio.MediaWrapperStorageDefault
import ru.belrolia.reader.R
import ru.belrolia.reader5.listener.ShareButtonMediaInformerOnClickListener

class PlayerControlsView : RelativeLayout {

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        initViews()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes) {
        initViews()
    }

    /**
     * Property initializers run before any secondary constructor body, so this listener already
     * exists when initViews attaches it.
     */
    val shareListener = ShareButtonMediaInformerOnClickListener()

    private lateinit var binding: PlayerControlsBinding

    private var playing: Boolean = false
    private var title: String = ""
    var totalTimeValue: String = "00:00:00"
        private set
    private var currentTime: String = "00:00:00"


    private lateinit var playerSpeedButton: ImageView
    private lateinit var playerForwardButton: ImageView
    private lateinit var playerBackButton: ImageView
    var playerShareButton: ImageView? = null
    private lateinit var playerStartStopButton: ImageView
    private lateinit var currentTimePlayerControlGroup: TextView
    private lateinit var totalTimePlayerControlGroup: TextView
    private lateinit var seekBar: SeekBar

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout directly to this RelativeLayout.
        binding = PlayerControlsBinding.inflate(inflater, this, true)

        totalTimePlayerControlGroup = binding.informerPlayerControlsGroupTotalTime
        currentTimePlayerControlGroup = binding.informerPlayerControlsGroupCurrentTime
        playerStartStopButton = binding.informerPlayerButtonPlayPause
        playerShareButton = binding.informerPlayerButtonShare
        playerShareButton?.setOnClickListener(shareListener)
        playerSpeedButton = binding.informerPlayerButtonSpeed
        // The host context must be an AppCompatActivity or the cast below throws, and the speed
        // collection stays active until that activity's lifecycle scope is cancelled.
        val storage = MediaWrapperStorageDefault.getInstance()
        // The speed button icon follows the current playback speed
        storage.speed.map { value ->
            val icon = when (value) {
                // Speeds are matched by exact float equality, so 1.25f picks speed_2 while 1.0f or
                // any unlisted value falls to speed_1.
                1.25f -> R.drawable.ic_player_speed_2
                1.5f -> R.drawable.ic_player_speed_3
                1.75f -> R.drawable.ic_player_speed_4
                2f -> R.drawable.ic_player_speed_5
                else -> R.drawable.ic_player_speed_1
            }

            playerSpeedButton.setImageDrawable(
                ContextCompat.getDrawable(context, icon)
            )

            // The mapped value is not used further; launchIn collects the flow only for the icon
            // update above.
            icon
        }.launchIn((context as AppCompatActivity).lifecycleScope)
        playerForwardButton = binding.informerPlayerButtonForward
        playerBackButton = binding.informerPlayerButtonBack
        seekBar = binding.informerPlayerControlsSeekBar
        // Values given to the progress property are on this 0 to 100 scale.
        seekBar.max = 100
        // Draws the initial state: the play icon and both labels at "00:00:00".
        updateControls()
    }

    var progress: Int
        get() = seekBar.progress
        set(value) {
            // The animated setProgress overload exists only from API 24, so older devices jump
            // without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress(value, true)
            } else {
                seekBar.progress = value
            }
        }
    var radioMode: Boolean = false
        set(value) {
            // In radio mode the compact group is shown and share, speed, skip, seek bar and both
            // times are hidden; leaving radio mode reverses this.
            val visibility = !value
            val iconsVisibility = if (visibility) View.VISIBLE else View.GONE
            binding.informerPlayerControlsGroup.visibility =
                if (value) View.VISIBLE else View.GONE
            playerShareButton?.visibility = iconsVisibility
            playerSpeedButton.visibility = iconsVisibility
            playerForwardButton.visibility = iconsVisibility
            playerBackButton.visibility = iconsVisibility
            seekBar.visibility = iconsVisibility
            currentTimePlayerControlGroup.visibility = iconsVisibility
            totalTimePlayerControlGroup.visibility = iconsVisibility

            // The setter does not call updateControls, so the play/pause icon, which depends on
            // radioMode, is redrawn only at the next updateControls call.
            field = value
        }

    /**
     * Passing false lets a caller set several values and redraw once with updateControls.
     */
    fun setPlaying(value: Boolean, updateControls: Boolean = true) {
        playing = value
        if (updateControls) {
            updateControls()
        }
    }


    fun updateControls() {
        val drawable = if (playing) {
            // The pause icon varies with radioMode, but the play icon is the same in both modes.
            PlayerIcons.getPauseDrawable(context, radioMode)
        } else {
            PlayerIcons.getPlayDrawable(context)
        }

        playerStartStopButton.setImageDrawable(
            drawable
        )

        // Labels show whatever strings were last stored; no formatting happens here.
        totalTimePlayerControlGroup.text = totalTimeValue
        currentTimePlayerControlGroup.text = currentTime
    }

    fun setBackButtonOnClickListener(listener: OnClickListener?) {
        playerBackButton.setOnClickListener(listener)
    }

    /**
     * Only stores the text; it appears after updateControls.
     */
    fun setCurrentTime(currentTime: String) {
        this.currentTime = currentTime
    }

    fun setForwardButtonOnClickListener(listener: OnClickListener?) {
        playerForwardButton.setOnClickListener(listener)
    }

    fun setPlayPauseButtonOnClickListener(listener: OnClickListener?) {
        playerStartStopButton.setOnClickListener(listener)
    }


    fun setSeekBarListener(listener: SeekBar.OnSeekBarChangeListener?) {
        seekBar.setOnSeekBarChangeListener(listener)
    }

    fun setSpeedButtonOnClickListener(listener: OnClickListener?) {
        playerSpeedButton.setOnClickListener(listener)
    }

    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * Stored for the label and exposed through totalTimeValue; shown at the next updateControls.
     */
    fun setTotalTime(totalTime: String) {
        totalTimeValue = totalTime
    }
}
