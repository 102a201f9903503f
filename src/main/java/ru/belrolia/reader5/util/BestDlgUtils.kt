/*
 * Builds and shows rounded alert dialogs whose text comes from string resources. The builder
 * helpers put the dismissing label on the positive button. The show functions then add the
 * confirming label on the negative button with the caller's callback, and create and show the
 * dialog. The typeface is applied in each on-show listener, because the dialog's views exist only
 * once it is shown. The blue-button variant also reshapes the button row there through
 * fixButtonsLayout, and the tag and reload dialogs only choose strings and delegate.
 */
package ru.belrolia.reader5.util

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.ButtonBarLayout
import com.DisplayUtils
import ru.belrolia.reader.R
import ru.belrolia.reader5.settings.setTypefaceInDialog

/**
 * Must run after the dialog is shown, so that the button panel exists. It expects that panel to be
 * a ScrollView whose first child is a ButtonBarLayout, and a cast throws otherwise, so its caller
 * catches exceptions.
 */
fun fixButtonsLayout(dlg: AlertDialog) {
    val marginForDialog = dlg.context.resources.getDimensionPixelSize(R.dimen.blue_button_dialog_content_margin)
    dlg.window!!.findViewById<android.view.View>(com.onesignal.R.id.buttonPanel).setPadding(0, 0, 0, marginForDialog)
    val buttonPanel = (dlg.window!!.findViewById<View>(com.onesignal.R.id.buttonPanel) as ScrollView)
    val buttons = buttonPanel.getChildAt(0) as ButtonBarLayout
    // With weightSum 100, each labelled button gets weight 50 and zero width, so two labelled
    // buttons each take half the row minus their side margins.
    buttons.weightSum = 100f
    buttons.orientation = LinearLayout.HORIZONTAL
    buttons.gravity = Gravity.CENTER
    val buttonMargin = dlg.context.resources.getDimensionPixelSize(R.dimen.blue_button_dialog_button_margin)


    // The range includes childCount, where getChildAt gives null, so the safe call below makes
    // that last step do nothing.
    for (i in 0..buttons.childCount) {
        val v = buttons.getChildAt(i)
        if (v is AppCompatButton && !TextUtils.isEmpty(v.text)) {
            v.setPadding(0, 0, 0, 0)
            val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 50f)
            layoutParams.setMargins(buttonMargin, 0, buttonMargin, 0)
            v.layoutParams = layoutParams
        } else {
            // Unlabelled buttons and any other children get weight 0 and wrap their content, so
            // they take no share of the weighted row.
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f)
            v?.layoutParams = params
        }
    }
}

fun getDlgBuilder(context: Activity, title: Int, content: String, noRes: Int): AlertDialog.Builder {
    return getDlgBuilder(context, title, content, noRes, R.style.RoundedCornersDialog)
}

/**
 * The label passed as no goes on the positive button, whose click cancels the dialog, so any
 * cancel listener set later also runs.
 */
fun getDlgBuilder(context: Activity, title: Int, content: String, no: Int, themeResId: Int): AlertDialog.Builder {
    return AlertDialog.Builder(context, themeResId).apply {
        setTitle(title)
        setMessage(content)
        setOnDismissListener { }
        setPositiveButton(no) { di, _ -> di.cancel() }
    }
}

fun getDlgBuilderNoTitle(context: Activity, content: String, no: Int, themeResId: Int): AlertDialog.Builder {
    return AlertDialog.Builder(context, themeResId).apply {
        setMessage(content)
        setOnDismissListener { }
        setPositiveButton(no) { di, _ -> di.cancel() }
    }
}

fun showBestDlgWithoutTitle(context: Activity, content: String, yesRes: Int, noRes: Int, yesClickListener: () -> Unit) {
    getDlgBuilderNoTitle(context, content, noRes, R.style.RoundedCornersDialog).apply {
        // The yes label sits on the negative button, so only that button runs yesClickListener,
        // while the no button just cancels.
        setNegativeButton(yesRes) { _, _ -> yesClickListener.invoke() }
        create().apply {
            setOnShowListener {
                this.setTypefaceInDialog()
            }
            show()
        }
    }
}

/**
 * Unlike showBestDlgWithoutTitle, the message is looked up from a resource id and a title is
 * shown.
 */
fun showBestDlg(context: Activity, titleRes: Int, contentRes: Int, yesRes: Int, noRes: Int, yesClickListener: () -> Unit) {
    val content = context.getString(contentRes)
    getDlgBuilder(context, titleRes, content, noRes).apply {
        setNegativeButton(yesRes) { _, _ -> yesClickListener.invoke() }
        create().apply {
            setOnShowListener {
                this.setTypefaceInDialog()
            }
            show()
        }
    }
}

fun showBlueButtonDlg(context: Activity, titleRes: Int, contentRes: Int, yesRes: Int, noRes: Int, yesClickListener: () -> Unit, noClickListener: () -> Unit, onCancel: DialogInterface.OnCancelListener) {
    val content = context.getString(contentRes)
    val styleTheme = if (DisplayUtils.isPhone()) R.style.BlueButtonRoundedCornersDialog else R.style.TabletBlueButtonRoundedCornersDialog
    getDlgBuilder(context, titleRes, content, noRes, styleTheme).apply {
        setNegativeButton(yesRes) { _, _ -> yesClickListener.invoke() }
        // This replaces the cancelling handler set by getDlgBuilder, so the no button runs
        // noClickListener and dismisses without cancelling. onCancel then fires only on back
        // presses or outside touches.
        setPositiveButton(noRes) { _, _ -> noClickListener.invoke() }
        create().apply {
            setOnShowListener {
                this.setTypefaceInDialog()
                // If the panel layout differs, the cast failure is swallowed and the default
                // button layout stays.
                try {
                    fixButtonsLayout(this)
                } catch (e: Exception) {
                    // do nothing
                }
            }
            setCanceledOnTouchOutside(true)
            setOnCancelListener(onCancel)
            show()
        }
    }
}

fun showAddRemoveTagDialog(context: Activity, tagName: String, isPositive: Boolean, yesClickListener: () -> Unit) {
    // isPositive picks the add or the remove wording for both the action button and the question,
    // and tagName is formatted into the question. For example, false gives the remove button text
    // and the remove question naming that tag.
    val actionButtonTitle = if (isPositive) R.string.add_tag_question_action_button_text else R.string.remove_tag_question_action_button_text
    val cancelButtonTitle = R.string.settings_social_account_dlg_cancel
    val description = if (isPositive) context.getString(R.string.add_tag_question, tagName) else context.getString(R.string.remove_tag_question, tagName)

    showBestDlgWithoutTitle(context, description, actionButtonTitle, cancelButtonTitle, yesClickListener)
}

fun showReloadDialog(context: Activity, yesClickListener: () -> Unit) {
    // The strings are fixed: the yes button runs yesClickListener and the cancel-labelled button
    // cancels the dialog.
    showBestDlg(context, R.string.article_not_found, R.string.one_article_question, R.string.yes_text, R.string.settings_social_account_dlg_cancel, yesClickListener)
}
