package ru.belrolia.reader5.util.imageloader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import com.nostra13.universalimageloader.core.assist.LoadedFrom
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import com.nostra13.universalimageloader.core.imageaware.ImageAware

/**
 * Shows the image with rounded corners (cornerRadiusPixels, marginPixels) after setting its colour
 * saturation: 1 keeps the colours, 0 gives grey.
 */
class SaturationRoundedDisplayer(cornerRadiusPixels: Int, marginPixels: Int, private val saturation: Float) :
    RoundedBitmapDisplayer(cornerRadiusPixels, marginPixels) {

    override fun display(bitmap: Bitmap, imageAware: ImageAware, loadedFrom: LoadedFrom) {
        super.display(saturated(bitmap), imageAware, loadedFrom)
    }

    private fun saturated(bitmap: Bitmap): Bitmap {
        if (saturation == 1f) {
            return bitmap
        }
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val matrix = ColorMatrix().apply { setSaturation(saturation) }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { colorFilter = ColorMatrixColorFilter(matrix) }
        Canvas(result).drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }
}
