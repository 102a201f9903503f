/*
 * Forwards any click to the optional ISelectingUiListener as onCloseSelecting(true); with no
 * listener the click is ignored.
 */
package ru.belrolia.reader5.listener

import android.view.View

class UiModeSelectingButtonOnClickListener(private val listener: ISelectingUiListener?) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        listener?.onCloseSelecting(true)
    }
}
