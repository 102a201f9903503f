/*
 * An abstract base for the item decorations here, giving them a helper that spaces items through
 * margins on each child's RecyclerView layout params, not through outRect offsets.
 */
package ru.belrolia.reader5.decorator

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseDecoration : RecyclerView.ItemDecoration() {

    fun setMargins(view: View, leftMargin: Int, rightMargin: Int, topMargin: Int, bottomMargin: Int) {
        (view.layoutParams as RecyclerView.LayoutParams).apply {
            this.rightMargin = rightMargin
            this.leftMargin = leftMargin
            this.bottomMargin = bottomMargin
            this.topMargin = topMargin
            // The modified params are assigned back so that the view registers the new margins.
            view.layoutParams = this
        }
    }

}
