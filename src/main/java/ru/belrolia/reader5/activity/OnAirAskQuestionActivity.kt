/*
 * Screen for typing a question and sending it with AskQuestionTask. Typing updates a
 * remaining-character counter and enables the send button only while the field has text, and
 * pressing send disables the button and starts the task. The outcome arrives later as an
 * AddQuestionResult event through EventBus. A failure re-enables the button and shows an error
 * toast, while a success shows a toast and closes the screen three seconds later. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package ru.belrolia.reader5.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.ActivityOnAirAskQuestionBinding
import com.AskQuestionTask
import com.DisplayUtils
import de.greenrobot.event.EventBus
import ru.belrolia.reader5.util.TypefaceHelperKt
import androidx.core.content.ContextCompat
import ru.belrolia.reader.R
import ru.belrolia.reader4.event.AddQuestionResult
import ru.belrolia.reader5.settings.applyScaledFont

class OnAirAskQuestionActivity : AnimationOverriddenActivityBase() {

    private lateinit var binding: ActivityOnAirAskQuestionBinding
    /**
     * Maximum question length, and the counter shows this minus the text length; it starts at 500
     * and is replaced from resources in onCreate.
     */
    private var messageThreshold: Int = 500

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        binding = ActivityOnAirAskQuestionBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val toolbar: Toolbar? = toolBar()
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setHomeAsUpIndicator(R.drawable.ic_player_close_button)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = ""
        }

        // The title is drawn in a separate text view inside the toolbar, so the toolbar's own
        // title is blanked to avoid showing it twice.
        val titleView: AppCompatTextView? = binding.toolbarSimpleLayout.toolbarSimple.findViewById(R.id.toolbar_title)
        titleView?.let { title ->
            binding.toolbarSimpleLayout.toolbarSimple.title = ""
            title.text = resources.getString(R.string.on_air_ask_question_navbar_title)
        }

        binding.messageEditText.setHint(R.string.on_air_ask_send_hint)

        with(binding.messageEditText) {
            applyScaledFont(R.style.on_air_ask_question_message_edit)
        }

        // Here messageThreshold still holds its initial 500, so the resource value read below
        // appears on the counter only after the first text change.
        binding.sendMessageCounter.text = messageThreshold.toString()
        with(binding.sendMessageCounter) {
            applyScaledFont(R.style.on_air_ask_question_counter)
        }

        messageThreshold = resources.getInteger(R.integer.max_length_ask_question)
        binding.messageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                // Empty text disables sending, and any character enables it.
                toggleSendButton(binding.messageEditText.text!!.isNotEmpty())
                p0?.let {
                    // For example, with a threshold of 500 and 120 typed characters the counter
                    // shows 380.
                    binding.sendMessageCounter.text = (messageThreshold - it.length).toString()
                }
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
        })

        // Removing the animator drops the button's default pressed elevation animation.
        binding.sendMessageButton.stateListAnimator = null
        binding.sendMessageButton.typeface = TypefaceHelperKt.regular()
        binding.sendMessageButton.applyScaledFont(R.style.header_3)
        binding.sendMessageButton.setOnClickListener {
            // Disabling the button first keeps repeated taps from starting more tasks; only a
            // failed result turns it back on.
            toggleSendButton(false)
            val message = binding.messageEditText.text.toString()
            val askQuestionTask = AskQuestionTask("rian", message)
            askQuestionTask.execute("")

        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    /**
     * EventBus calls this on the main thread for each AddQuestionResult, so the UI changes here
     * need no thread switch.
     */
    fun onEventMainThread(event: AddQuestionResult) {

        if (!event.isSuccessful) {
            toggleSendButton(true)
            makeCustomToast(event.errorMessage, Toast.LENGTH_LONG)
        }
        else {
            val successMessage = getString(R.string.on_air_ask_send_success_message)
            makeCustomToast(successMessage, Toast.LENGTH_SHORT)
            // The delay leaves the success toast visible before the screen closes.
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
            }, 3000L)

        }
    }

    /**
     * Shows the toast near the top, 80 dp down. The rounded background and text color are applied
     * only when the toast exposes a view containing the standard message TextView; otherwise it
     * keeps the default styling.
     */
    private fun makeCustomToast(message: String, duration: Int) {
        val toast = Toast.makeText(this, message, duration)
        toast.setGravity(Gravity.TOP, 0, DisplayUtils.dpToPx(80f).toInt())

        val toastView = toast.view

        if (toastView != null) {
            val textView = toastView.findViewById<TextView>(android.R.id.message)
            if (textView != null) {
                toastView.setBackgroundResource(R.drawable.bg_rounded_custom_toast)
                textView.setTextColor(ContextCompat.getColor(toastView.context, R.color.label_on_tint))
            }
        }

        toast.show()
    }

    /**
     * Back closes the screen on key release.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }

        return super.onKeyUp(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button carries the close icon set in onCreate.
        val handled = if (item.itemId == android.R.id.home) {
            finish()
            true
        }
        else {
            super.onOptionsItemSelected(item)
        }
        return handled
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true without inflating anything gives an empty menu.
        return true
    }

    override fun onStop() {
        super.onStop()
    }

    //    Utils
    private fun toggleSendButton(toggle: Boolean) {
        // Sets the enabled state together with the matching text color and background, so the
        // button looks the way it behaves.
        val button = binding.sendMessageButton

        button.isEnabled = toggle

        if (toggle) {
            button.setTextColor(ContextCompat.getColor(binding.sendMessageButton.context, R.color.label_on_tint))
            button.background = ContextCompat.getDrawable(binding.sendMessageButton.context, R.drawable.on_air_button_oval_corners_shape)
        }
        else {
            button.setTextColor(ContextCompat.getColor(binding.sendMessageButton.context, R.color.label_tertiary))
            button.background = ContextCompat.getDrawable(binding.sendMessageButton.context, R.drawable.on_air_disabled_button_oval_corners_shape)
        }
    }

    /**
     * Reads the inflated layout, so it works only after binding is set in onCreate.
     */
    fun toolBar(): Toolbar {
        return binding.toolbarSimpleLayout.toolbarSimple
    }


    companion object {
        private val TAG: String = OnAirAskQuestionActivity::class.java.simpleName
    }
}
