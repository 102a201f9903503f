/*
 * Dialog that ignores back presses, because onBackPressed has an empty body.
 */
package com

import android.app.Dialog
import android.content.Context

class BackBlockingDialog : Dialog {

    constructor(context: Context) : super(context)

    override fun onBackPressed() {
        //do nothing
    }

}
