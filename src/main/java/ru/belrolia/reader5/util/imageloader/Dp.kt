package ru.belrolia.reader5.util.imageloader

import com.DisplayUtils

/**
 * value dp in pixels on this screen.
 */
fun dp(value: Int): Int = DisplayUtils.dpToPx(value.toFloat())
