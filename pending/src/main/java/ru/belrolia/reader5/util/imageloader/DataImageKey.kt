package ru.belrolia.reader5.util.imageloader

/**
 * The size an image is asked for (w x h px) and its kind (0 an answer picture, 1 a question
 * background); equal keys name the same image request.
 */
data class DataImageKey(val w: Int, val h: Int, val type: Int)
