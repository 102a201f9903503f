package ru.belrolia.reader5.util

import com.DisplayUtils
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader5.ui.quiz.UrlHelper
import ru.belrolia.reader5.util.imageloader.DataImageKey

/**
 * The URL of a quiz cover, asked at the screen's size as a background ("" when the media has no
 * picture).
 */
fun Media.getQuizImgUrl(): String {
    val context = ReaderApp.getInstance()
    val key = DataImageKey(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context), 1)
    return UrlHelper.getImageUrlImpl(key, this)
}
