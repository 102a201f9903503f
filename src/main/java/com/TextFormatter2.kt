package com

import android.text.SpannableStringBuilder

/**
 * Tidies text made from HTML for display: the blank lines and spaces that paragraphs leave at the
 * start and end are cut off, spans kept.
 */
object TextFormatter2 {

    @JvmStatic
    fun format(text: CharSequence?): CharSequence {
        if (text == null) return ""
        val builder = SpannableStringBuilder(text)
        var end = builder.length
        while (end > 0 && Character.isWhitespace(builder[end - 1])) end--
        builder.delete(end, builder.length)
        var start = 0
        while (start < builder.length && Character.isWhitespace(builder[start])) start++
        builder.delete(0, start)
        return builder
    }

    @JvmStatic
    fun fromHtml(html: String?): CharSequence = format(FontSizeUtil.fromHtml(html))
}
