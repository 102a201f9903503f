/*
 * Sizes a placeholder view to the screen width minus a margin on each side, with a different
 * margin on tablets than on phones.
 */
package ru.belrolia.reader5.util

import android.view.View
import com.dpToPx
import com.ScreenUtils2

fun setupLayoutParamsForPlaceholder(pItemView: View, fullWidth: Boolean)
{
    if(fullWidth)
    {
        // Full-width mode sets only the width; the height keeps whatever the layout params already
        // held.
        val marginInDp = if(ScreenUtils2.isTablet()) 18 else 118
        val w = ScreenUtils.scrWPx() - (marginInDp * 2).dpToPx()
        val layoutParams = pItemView.layoutParams
        layoutParams.width = w
        pItemView.layoutParams = layoutParams
    }
    else
    {
        val marginInDp = if(ScreenUtils2.isTablet()) 8 else 100
        // This branch sets both width and height, with the height scaled from the computed width.
        val w = ScreenUtils.scrWPx() - (marginInDp * 2).dpToPx()
        // height follows the image proportion
        val h = (w * 0.8495822f).toInt()
        val layoutParams = pItemView.layoutParams
        layoutParams.width = w
        layoutParams.height = h
        pItemView.layoutParams = layoutParams
    }
}
