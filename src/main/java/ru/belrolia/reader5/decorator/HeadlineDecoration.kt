/*
 * Spaces headline items in a horizontal row through layout margins, giving the first and last
 * items a full outer margin and all other edges half.
 */
package ru.belrolia.reader5.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeadlineDecoration(private val marginPx: Int) : BaseDecoration() {

    /**
     * Integer division: a marginPx of 15 gives 7.
     */
    private val halfMarginPx = marginPx / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)

        // With marginPx 16, two neighbouring items each add 8, so the gap between them matches the
        // 16 at the outer edges.
        when (position) {
            0 -> setMargins(view, marginPx, halfMarginPx, 0, 0)
            state.itemCount - 1 -> setMargins(view, halfMarginPx, marginPx, 0, 0)
            else -> setMargins(view, halfMarginPx, halfMarginPx, 0, 0)
        }
    }

}
