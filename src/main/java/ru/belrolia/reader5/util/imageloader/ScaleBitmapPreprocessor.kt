package ru.belrolia.reader5.util.imageloader

import android.graphics.Bitmap
import com.nostra13.universalimageloader.core.process.BitmapProcessor

/**
 * Scales a decoded bitmap down to maxWidth pixels wide, keeping its proportions, before it is
 * cached; narrower bitmaps are kept as they are.
 */
class ScaleBitmapPreprocessor(private val maxWidth: Int) : BitmapProcessor {
    override fun process(bitmap: Bitmap): Bitmap {
        if (maxWidth <= 0 || bitmap.width <= maxWidth) {
            return bitmap
        }
        val height = (bitmap.height.toLong() * maxWidth / bitmap.width).toInt().coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true)
        if (scaled != bitmap) {
            bitmap.recycle()
        }
        return scaled
    }
}
