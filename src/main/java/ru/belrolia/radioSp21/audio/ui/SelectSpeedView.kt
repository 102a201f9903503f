/*
 * A playback-speed picker panel that shows five speeds as a radio group backed by the
 * "radio_speed" preference. Construction inflates the layout, sets the overlay so a touch hides
 * the panel, and checks the button that matches the stored speed. When the user checks another
 * button, the code saves that speed, notifies speedListener with a message resource, calls
 * RadioSp21PlayerService.applySavedSpeed, and hides the panel 500 ms later. The updatingRadio flag
 * lets the code set buttons itself without triggering that save.
 */
package ru.belrolia.radioSp21.audio.ui

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout
import com.PlayerSpeedListener
import com.SelectSpeedBinding
import com.getPrivatePreferences
import com.getValue
import com.putValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.belrolia.radioSp21.audio.RadioSp21PlayerService
import ru.belrolia.reader.R

class SelectSpeedView : RelativeLayout {
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    var speedListener: PlayerSpeedListener? = null

    lateinit var buttons: Array<RadioButton>

    /**
     * Stays true while updateSelectedRadio sets buttons, so the checked-change listener returns
     * early and saves nothing.
     */
    private var updatingRadio = false

    private fun initViews() {
        val binding: SelectSpeedBinding = SelectSpeedBinding.inflate(LayoutInflater.from(context), this, true)
        // Returning true consumes the touch, so the touch does not reach views under the overlay.
        binding.overlay.setOnTouchListener { _, _ ->
            hide()
            return@setOnTouchListener true
        }

        buttons = arrayOf(
            binding.radio100,
            binding.radio125,
            binding.radio150,
            binding.radio175,
            binding.radio200
        )

        binding.radioGroup.setOnCheckedChangeListener { _, _ ->
            if (updatingRadio) return@setOnCheckedChangeListener
            val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
            // Save the choice, then close the panel after a short pause
            scope.launch {
                saveSpeedSelection()
                delay(500)
                hide()
            }
        }

        updateSelectedRadio()
    }

    fun updateSelectedRadio() {
        val prefs: SharedPreferences = getPrivatePreferences()
        // Falls back to 1.0 when no speed is stored.
        val speed: Float = getValue(prefs, "radio_speed", 1.0f)

        updatingRadio = true
        for (button in buttons) {
            // The comparisons are exact float equality. A stored speed outside the five listed
            // values, such as 1.1, leaves every button unchecked.
            when (button.id) {
                R.id.radio_100 -> button.isChecked = speed == 1.0f
                R.id.radio_125 -> button.isChecked = speed == 1.25f
                R.id.radio_150 -> button.isChecked = speed == 1.5f
                R.id.radio_175 -> button.isChecked = speed == 1.75f
                R.id.radio_200 -> button.isChecked = speed == 2f
            }
        }
        updatingRadio = false
    }

    private fun saveSpeedSelection() {
        val prefs: SharedPreferences = getPrivatePreferences()
        val speed: Float = getValue(prefs, "radio_speed", 1.0f)
        // Keeps the stored speed when no button is checked
        var selectedSpeed = speed

        for (button in buttons) {
            // Only the first checked button counts. Each branch breaks once its id matches.
            if (!button.isChecked) continue

            when (button.id) {
                R.id.radio_100 -> {
                    selectedSpeed = 1f
                    speedListener?.onChangedPlayerSpeed(R.string.informer_select_speed_dialog_radio_100)
                    break
                }

                R.id.radio_125 -> {
                    selectedSpeed = 1.25f
                    speedListener?.onChangedPlayerSpeed(R.string.informer_select_speed_dialog_radio_125)
                    break
                }

                R.id.radio_150 -> {
                    selectedSpeed = 1.5f
                    speedListener?.onChangedPlayerSpeed(R.string.informer_select_speed_dialog_radio_150)
                    break
                }

                R.id.radio_175 -> {
                    selectedSpeed = 1.75f
                    speedListener?.onChangedPlayerSpeed(R.string.informer_select_speed_dialog_radio_175)
                    break
                }

                R.id.radio_200 -> {
                    selectedSpeed = 2f
                    speedListener?.onChangedPlayerSpeed(R.string.informer_select_speed_dialog_radio_200)
                    break
                }
            }
        }

        // The speed is written even when it has not changed. With no button checked, the previous
        // value is written back.
        putValue(getPrivatePreferences(), "radio_speed", selectedSpeed)
        RadioSp21PlayerService.applySavedSpeed()
    }

    fun showFullHeight() {
        this.visibility = View.VISIBLE
        // The parent must be a View that has already been laid out, or the height is 0. This view
        // must also have layout params already.
        this.layoutParams.height = (this.parent as View).height
        this.requestLayout()
    }

    private fun hide() {
        this.visibility = View.GONE
    }
}
