/*
 * Reads a list's scroll position as the index of the first fully visible item.
 */
package ru.belrolia.reader5.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader5.fragment.ArticleFragmentBest

/**
 * The cast fails unless the list uses a LinearLayoutManager, and when no item is fully visible the
 * result is RecyclerView.NO_POSITION.
 */
fun scrollPos(recyclerView: RecyclerView): Int {
    return (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
}

fun setupScrollProperly(container: View, fragment: Fragment, best: ArticleFragmentBest?) {
}
