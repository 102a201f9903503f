/*
 * Holds the url and title of a bound item and, on click, shares them through IntentHelper. onBind
 * must run before a click shares anything, and clear resets both values.
 */
package ru.belrolia.reader5.listener

import android.view.View
import ru.belrolia.reader5.util.IntentHelper

class ShareButtonMediaInformerOnClickListener : View.OnClickListener {

    private var url: String? = null
    private var title: String? = null

    fun clear() {
        url = null
        title = null
    }

    fun onBind(pUrl: String, pTitle: String) {
        this.url = pUrl
        this.title = pTitle
    }

    override fun onClick(v: View) {
        // If either value is null, the click does nothing.
        v.run {
            url?.let { url ->
                title?.let { title ->
                    IntentHelper.startShareIntentWithoutActivity(
                        v.context,
                        title,
                        url
                    )
                }
            }
        }
    }

}
