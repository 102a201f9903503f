package ru.belrolia.reader5.util

import android.graphics.Bitmap
import android.webkit.WebChromeClient

/**
 * A WebChromeClient whose default video poster is a 1 x 1 transparent bitmap: the platform's
 * default can be null, which makes some WebView versions fail on pages holding a video.
 */
class FixedWbChromeClient : WebChromeClient() {

    override fun getDefaultVideoPoster(): Bitmap? {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
}
