package com

/**
 * A title that may hold HTML (entities, tags, line breaks) as text to show; null gives "". The
 * size is not set here: the holder's applyScaledFont scales the view's font to the user's size.
 */
fun getScaledText(text: String?): CharSequence {
    return FontSizeUtil.prepareText(text)
}
