/*
 * Tells a GridLayoutManager how many columns an item spans, looking up the NewsAdapter view type
 * at that position.
 */
package ru.belrolia.reader5.ui.utils

import androidx.recyclerview.widget.GridLayoutManager
import ru.belrolia.reader5.adapter.NewsAdapter

class GridSpanSizeLookup(private val adapter: NewsAdapter,
    private val maxNumberColumns: Int) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val type = adapter.getItemViewType(position)
        // These view types occupy the full row
        return when (type) {
            20,
            30,
            35,
            110,
            200,
            220 -> {
                maxNumberColumns
            }
            else -> {
                // Any other view type takes one cell, so with maxNumberColumns of 3, three such
                // items share a row.
                1
            }
        }
    }

}
