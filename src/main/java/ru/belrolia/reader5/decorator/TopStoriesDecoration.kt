/*
 * Adds a horizontal margin only at the outer ends of the top stories row; inner items are reset to
 * zero margins, so they sit edge to edge.
 */
package ru.belrolia.reader5.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TopStoriesDecoration(private val marginPx: Int) : BaseDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)

        when (position) {
            0 -> setMargins(view, marginPx, 0, 0, 0)
            // When there is a single item, position 0 matches first, so it gets only the left
            // margin.
            state.itemCount - 1 -> setMargins(view, 0, marginPx, 0, 0)
            else -> setMargins(view, 0, 0, 0, 0)
        }
    }

}
