package com

import android.app.Activity
import android.app.Application
import android.view.View

class BackClickViewModel(application: Application) : BaseApplicationViewModel(application) {

    /**
     * The view's context must be an Activity, or the cast throws ClassCastException.
     */
    fun onBackClick(view: View) {
        (view.context as Activity).finish()
    }
}
