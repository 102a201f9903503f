/*
 * Input validation for settings forms, error toggling on TextInputLayout, and recognition of radio
 * media by its localized title.
 */
package ru.belrolia.reader5.settings

import android.text.TextUtils
import android.util.Patterns
import com.google.android.material.textfield.TextInputLayout
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.Media

fun TextInputLayout.hideError() {
    isErrorEnabled = false
    error = ""
}

fun isPassValid(target: CharSequence?): Boolean {
    return if (TextUtils.isEmpty(target)) {
        false
    } else {
        // Passwords need at least 7 characters, so six-character "abcdef" fails and "abcdefg"
        // passes.
        target!!.length >= 7
    }
}

fun CharSequence?.isValidEmail(): Boolean {
    return if (TextUtils.isEmpty(this)) {
        false
    } else {
        // Null or empty input returns false before the platform email pattern is matched.
        Patterns.EMAIL_ADDRESS.matcher(this!!).matches()
    }
}

/**
 * isValid is the validity result: false shows the message from errorId, true clears it.
 */
fun TextInputLayout.showError(isValid: Boolean, errorId: Int) {
    if (isValid.not()) {
        error = ReaderApp.getInstance().getString(errorId)
        isErrorEnabled = true
    } else {
        hideError()
    }
}

fun getRadioTitle(): String =
    ReaderApp.getInstance().resources.getString(R.string.text_value_radio_notification)

fun isRadioMedia(media: Media): Boolean {
    // The match is exact equality with the localized resource string, so it depends on the current
    // locale.
    return media.title == getRadioTitle()
}

fun isValidName(target: CharSequence?): Boolean {
    // Any non-empty name passes, including one made only of spaces.
    return if (TextUtils.isEmpty(target)) {
        false
    } else
        true
}
