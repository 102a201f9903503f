/*
 * Wraps the view_progress layout in a FrameLayout and shows or hides it: start makes it VISIBLE
 * and stop makes it GONE, so a stopped indicator takes no space in its parent.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.RequiresApi
import androidx.annotation.StyleRes
import ru.belrolia.reader.R

class ProgressViewBest : FrameLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        // Every constructor calls this, so the layout is inflated into this view once per
        // instance.
        inflate(context, R.layout.view_progress, this)
    }

    fun start() {
        visibility = VISIBLE
    }

    fun stop() {
        visibility = GONE
    }
}
