package ru.belrolia.reader5.listener

import android.view.View
import com.DisplayHelper
import ru.belrolia.reader5.interfaces.IActionBottomBar

class ToolbarBackOnClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        val context = view?.context
        // Does nothing when no activity is found or it does not implement IActionBottomBar.
        DisplayHelper.getActivity(context)?.let {
            if (it is IActionBottomBar) {
                it.onSelectedNews()
            }
        }
    }

}
