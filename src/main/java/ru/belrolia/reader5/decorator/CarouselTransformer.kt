/*
 * Makes ViewPager2 pages overlap in a carousel by giving each page a right margin and sliding it
 * toward the current page by that amount.
 */
package ru.belrolia.reader5.decorator

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.viewpager2.widget.ViewPager2
import com.DisplayUtils.dpToPx

class CarouselTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offsetPx = dpToPx(40)
        page.updateLayoutParams<ViewGroup.MarginLayoutParams> { rightMargin = offsetPx }
        // Position 0 stays in place, while neighbours at -1 and 1 move by plus and minus offsetPx,
        // pulling them into view.
        page.translationX = -offsetPx * position
    }
}
