/*
 * Adds horizontal grid spacing, only for items whose adapter view type is in a fixed set, chosen
 * by the item's span column.
 */
package ru.belrolia.reader5.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.DisplayUtils
import ru.belrolia.reader5.adapter.NewsAdapter

class GridDecoration (private val columnCount: Int, private val newsAdapter: NewsAdapter) : BaseDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view) // item position
        // The cast holds only when the RecyclerView is driven by a GridLayoutManager.
        val column = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex // item column
        newsAdapter.getItem(position)
        val viewType = newsAdapter.getItemViewType(position)

        val spacePX = DisplayUtils.dpToPx(view.context, 2f)
        // For example, with columnCount 3 and spacePX 4, reduction is 12, leftSpace is 6 and
        // rightSpace is 6.
        val reduction = columnCount * spacePX
        val leftSpace = (reduction / 2f).toInt()
        val residueSpace = reduction
        // right space = totalSpace - leftSpace
        val rightSpace = residueSpace - leftSpace
        var left = leftSpace
        var right = 0

        // Other view types keep the offsets left by super, so they get no spacing.
        if (viewType == 10 || viewType == 15 ||
                viewType == 40 ||
                viewType == 50 ||
                viewType == 60 || viewType == 70
        ) {
            // Column 0 keeps left = leftSpace and right = 0; other columns are matched below.
            if (column != 0) {
                when (column) {
                    // This is checked before 2, so with three columns, column 2 takes this branch
                    // (left -4, right 6 in the example above), not the next one.
                    columnCount -1 -> {
                        left = -spacePX.toInt()
                        right = rightSpace.toInt()
                    }
                    2 -> {
                        left = -spacePX.toInt()
                    }
                    else -> {
                        left = 0
                    }
                }
            }
            outRect.left = left
            outRect.right = right
        }
    }
}
