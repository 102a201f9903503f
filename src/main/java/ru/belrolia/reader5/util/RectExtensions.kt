package ru.belrolia.reader5.util

import android.graphics.Rect

/**
 * The x of the rect's middle: left plus half the width.
 */
fun Rect.getMiddleX(): Int = left + width() / 2
