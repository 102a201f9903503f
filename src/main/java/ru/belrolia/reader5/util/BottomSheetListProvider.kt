/*
 * Contract for a screen exposing its article list, article type and scroll control, with a
 * do-nothing default scroll setup.
 */
package ru.belrolia.reader5.util

import androidx.recyclerview.widget.RecyclerView

interface BottomSheetListProvider {
    fun articleListView(): RecyclerView?
    fun removeScroll()
    fun setupScrollProperly() {
        // do nothing
    }
    fun articleType(): String?
}
