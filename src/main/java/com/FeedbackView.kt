package com

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.belrolia.reader.R
import ru.belrolia.reader5.settings.isValidEmail
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.showError
import ru.belrolia.reader5.util.FeedbackSender

/**
 * The feedback screen of the old settings: an e-mail and a message, sent with the keyboard's send
 * action through FeedbackSender; a loading screen while it is sent, then the success or the error
 * screen.
 */
class FeedbackView(context: Context?) : FrameLayout(context!!), CoroutineScope by MainScope() {

    val binding: FeedbackBinding = FeedbackBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.emailText.setText(prefs().getString("user_email", ""))
        binding.loadingScreen.visibility = View.GONE
        binding.sentSuccessScreen.visibility = View.GONE
        binding.sentErrorScreen.visibility = View.GONE
        binding.editText.imeOptions = EditorInfo.IME_ACTION_SEND
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send()
                true
            } else {
                false
            }
        }
    }

    /**
     * Nothing is sent while the e-mail is malformed or the message is empty; the e-mail field
     * shows why.
     */
    fun send() {
        val email = binding.emailText.text.toString()
        val message = binding.editText.text.toString()
        val emailValid = email.isValidEmail()
        binding.emailTextInput.showError(emailValid, R.string.error_wrong_email_format)
        if (!emailValid || message.isEmpty()) return

        binding.sentErrorScreen.visibility = View.GONE
        binding.loadingScreen.visibility = View.VISIBLE
        launch {
            val sent = withContext(Dispatchers.IO) {
                FeedbackSender().sendMessage(email, message, "radio")
            }
            binding.loadingScreen.visibility = View.GONE
            if (sent) {
                binding.scrollView.visibility = View.GONE
                binding.sentSuccessScreen.visibility = View.VISIBLE
            } else {
                binding.errorContentText.setText(R.string.settings_feedback_failed)
                binding.sentErrorScreen.visibility = View.VISIBLE
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A send still running is dropped with the view.
        cancel()
    }
}
