package ru.belrolia.reader5.util.linkmovement

import android.app.Activity
import android.content.Context

import com.BrowserLauncher
import ru.belrolia.reader5.util.customtabs.openUrlInCustomTab

/**
 * Handles a link tapped in an article's text that is not a link to another article: marks it as
 * clicked and opens it, in a Custom Tab when the context is an activity, else in the browser.
 */
class OnLinkClickedImpl {

    private var context: Context? = null

    fun setContext(context: Context?) {
        this.context = context
    }

    /** False when there is no context to open the link from. */
    fun onLinkClicked(url: String): Boolean {
        val current = context ?: return false
        ClickedLinksRepository.addClickedLink(url)
        if (current is Activity) {
            openUrlInCustomTab(url, current)
            return true
        }
        return BrowserLauncher.openUrl(current, url)
    }
}
