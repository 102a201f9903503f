/*
 * Shows a support form with an e-mail field prefilled from preferences and a message field, and
 * hands both texts to the hosting activity when the send button is tapped. onCreateView inflates
 * the binding, onViewCreated wires the listeners and a combined stream of text changes, and
 * onDestroyView drops the binding again. Each text change recomputes whether sending is allowed
 * and whether the e-mail error is shown. The subscription is added to the base class's
 * compositeDisposable when that is non-null.
 */
package ru.belrolia.reader5.settings.support

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.belrolia.reader5.util.TypefaceHelperKt
import com.FragmentSettingsSupportBinding
import io.reactivex.Observable
import com.jakewharton.rxbinding2.widget.RxTextView
import ru.belrolia.reader.R
import ru.belrolia.reader5.settings.UserProfileApiProvider
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.settings.isValidEmail
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.showError
import ru.belrolia.reader5.util.ScreenUtils

class FragmentSettingsSupport : BaseSettingsFragment() {

    private var _binding: FragmentSettingsSupportBinding? = null

    /**
     * Non-null view of _binding; it is valid only between onCreateView and onDestroyView and
     * throws NullPointerException outside that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment stops holding views after its view is gone, so any later use of binding
        // throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val hideListener = View.OnClickListener { hideKeys() }
        binding.run {
            contentLayout.setOnClickListener(hideListener)
            view.setOnClickListener(hideListener)
            scrollView.setOnClickListener(hideListener)
            // Missing "user_email" falls back to an empty string, so the field starts blank.
            editEmail.setText(prefs().getString("user_email", "") as String)

            sendButton.run {
                typeface = TypefaceHelperKt.regular()
                applyScaledFont(R.style.header_3)
                setOnClickListener {
                    // The host activity must implement UserProfileApiProvider, otherwise this cast
                    // throws ClassCastException on click.
                    ScreenUtils.hideKeyboard(binding.editEmail)
                    (activity as UserProfileApiProvider).sendFeedback(binding.editEmail.text.toString(), binding.editMessage.text.toString())
                }
            }
        }
        // Send button is enabled only with a valid e-mail and a non-empty message
        val textObservable = Observable.combineLatest(
                RxTextView.textChanges(binding.editMessage),
                RxTextView.textChanges(binding.editEmail),
                { editMessage, emailField -> emailField.isValidEmail() && editMessage.isNotEmpty() })

        // combineLatest emits only after both fields have emitted, and RxTextView emits each
        // field's current text on subscription, so the button state is set at once; any stream
        // error disables the button.
        val textChangesDisposable = textObservable
                .subscribe(
                        { result -> enableSendButtonButton(result) },
                        { enableSendButtonButton(false) }
                )

        compositeDisposable?.add(textChangesDisposable)
    }

    private fun enableSendButtonButton(enabled: Boolean) {
        binding.sendButton.isEnabled = enabled
        // True when the e-mail is empty or well-formed, so a blank field shows the same as a valid
        // one; for example "abc" gives false.
        val value = TextUtils.isEmpty(binding.editEmail.text) || binding.editEmail.text.isValidEmail()
        binding.emailInputLayout.showError(value, R.string.error_wrong_email_format)
    }

    private fun hideKeys() {
        // Falls back to the message field whenever the e-mail field lacks focus, even if neither
        // is focused.
        val editText = if (binding.editEmail.isFocused)
            binding.editEmail
        else
            binding.editMessage
        ScreenUtils.hideKeyboard(editText)
    }
}
