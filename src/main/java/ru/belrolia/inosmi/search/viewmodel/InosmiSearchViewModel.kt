package ru.belrolia.inosmi.search.viewmodel

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.ViewModel

/**
 * The search screen's view model, handed to its data binding (ActivitySearchBinding.viewModel).
 */
class InosmiSearchViewModel : ViewModel() {

    /**
     * The back button of the search toolbar: goes back from the activity that shows the view.
     */
    fun onBackClick(view: View) {
        var context = view.context
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        (context as? Activity)?.onBackPressed()
    }
}
