/*
 * On click, finds the activity behind the view's context and, if it implements IActionBottomBar,
 * calls onSelectedNews. A null view, an unresolvable activity or another activity type does
 * nothing.
 */
package ru.belrolia.reader5.listener

import android.view.View
import ru.belrolia.reader5.ui.gallery.utils.getActivity
import ru.belrolia.reader5.interfaces.IActionBottomBar

class ToolbarBackOnClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        val context = view?.context
        context?.let { getActivity(it) }?.let {
            if (it is IActionBottomBar) {
                it.onSelectedNews()
            }
        }
    }

}
