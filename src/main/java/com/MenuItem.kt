package com

import android.view.View
import androidx.annotation.DrawableRes

/**
 * A menu item with its text, an optional icon and a click listener.
 */
data class MenuItem @JvmOverloads constructor(
        val text: String,
        @DrawableRes val icon: Int? = null,
        val onClickListener: View.OnClickListener
)
