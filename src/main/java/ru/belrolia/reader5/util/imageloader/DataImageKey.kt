package ru.belrolia.reader5.util.imageloader

/**
 * The size an image is asked for (pixels) and its kind: 0 an inline picture, 1 a background.
 */
open class DataImageKey(val width: Int, val height: Int, val type: Int)
