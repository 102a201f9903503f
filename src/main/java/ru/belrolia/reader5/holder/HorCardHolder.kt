/*
 * Reuses the vertical card holder but reports a square image ratio and, on cards with a photo,
 * recolors the title white.
 */
package ru.belrolia.reader5.holder

import android.view.View

class HorCardHolder(itemView: View, pOrientation: Int) : VerCardHolder(itemView, pOrientation) {

    @Override
    override fun updateColors(color: Int) {
        super.updateColors(color)
        if (hasPhoto) {
            articleTitle.setTextColor(textWhiteColor)
        }
    }

    override fun imageRatio(): Double {
        return 1.0
    }
}
