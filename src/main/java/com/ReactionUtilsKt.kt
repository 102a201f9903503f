/*
 * Maps reactions between a name, an integer type code and a drawable icon, and sets view
 * visibility. parseReactionType turns a name into a code, getReactionTypeName turns a known code
 * back into its name, and getReactionIconRes chooses the on or off icon from the code and isOn.
 */
package com

import android.view.View
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.reaction.ReactionUnit

/**
 * Uses INVISIBLE rather than GONE, so a hidden view keeps its layout space, and a null view is
 * ignored.
 */
internal fun ReactionUnit.setVisibleIfOn(view: View?) {
    if (view == null) {
        return
    }
    if (isOn) {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.INVISIBLE
    }
}

/**
 * Unknown codes, including the 0 returned by parseReactionType, fall back to the like icons; for
 * example, type 7 with isOn gives ic_like_emoji_on.
 */
internal fun ReactionUnit.getReactionIconRes(): Int {
    return when (type) {
        5 -> {
            if (isOn)
                R.drawable.ic_like_emoji_on
            else
                R.drawable.ic_like_emoji
        }
        10 -> {
            if (isOn)
                R.drawable.ic_haha_emoji_on
            else
                R.drawable.ic_haha_emoji
        }
        20 -> {
            if (isOn)
                R.drawable.ic_wow_emoji_on
            else
                R.drawable.ic_wow_emoji
        }
        30 -> {
            if (isOn)
                R.drawable.ic_sad_emoji_on
            else
                R.drawable.ic_sad_emoji
        }
        40 -> {
            if (isOn)
                R.drawable.ic_angry_emoji_on
            else
                R.drawable.ic_angry_emoji
        }
        50 -> {
            if (isOn)
                R.drawable.ic_dislike_emoji_on
            else
                R.drawable.ic_dislike_emoji
        }
        else -> {
            if (isOn)
                R.drawable.ic_like_emoji_on
            else
                R.drawable.ic_like_emoji
        }
    }
}

// Unknown or empty names map to 0
internal fun parseReactionType(type: String?): Int {
    if (type.isNullOrEmpty()) {
        return 0
    }

    // Matching is case sensitive, so "Like" also maps to 0.
    return when (type) {
        "like" -> 5
        "haha" -> 10
        "wow" -> 20
        "sad" -> 30
        "angry" -> 40
        "dislike" -> 50
        else -> 0
    }
}

internal fun ReactionUnit.getNumberText(): String {
    return number.toString()
}

/**
 * Hides the view whatever the reaction's state, because the receiver is never read.
 */
internal fun ReactionUnit.hideView(view: View?) {
    if (view == null) {
        return
    }
    view.visibility = View.INVISIBLE
}

/**
 * Reverses parseReactionType for the six known codes, while 0 or any other code gives null instead
 * of falling back to like as the icon lookup does.
 */
internal fun ReactionUnit.getReactionTypeName(): String? {
    return when (type) {
        5 -> "like"
        10 -> "haha"
        20 -> "wow"
        30 -> "sad"
        40 -> "angry"
        50 -> "dislike"
        else -> null
    }
}
