/*
 * Rebuilds a title in a TextView with some words tinted in the primary color. The title is split
 * on non-breaking spaces, and the first pass records each word's range and tint flag as a
 * SpannableIndices. The second pass appends the words in order to a SpannableStringBuilder and
 * colors the flagged ones; the separators themselves are not appended.
 */
package ru.belrolia.reader5.util

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.belrolia.reader.R
import java.util.StringTokenizer

const val NON_BREAKING_SPACE = "\u00A0"

// Words preceded by a non-breaking space are highlighted with the primary tint color
fun insertTitleKeyword(context: Context?, aTitle: String, textView: TextView) {
    val offsetsList = ArrayList<SpannableIndices>()
    val st = StringTokenizer(aTitle, NON_BREAKING_SPACE)

    while (st.hasMoreElements()) {
        val currentWord = st.nextElement().toString()
        // indexOf finds the first occurrence, so a repeated word reuses the range and preceding
        // character of its first occurrence.
        val startIndex = aTitle.indexOf(currentWord)
        val endIndex = startIndex + currentWord.length

        if (startIndex >= 0 && endIndex > 0) {
            var insertSpan = false
            if (aTitle.indexOf(currentWord) > 0) {
                val prevSymbolIdx = aTitle.indexOf(currentWord) - 1
                val prevSymbol = aTitle.substring(prevSymbolIdx, prevSymbolIdx + 1)
                if (prevSymbol == NON_BREAKING_SPACE) {
                    if (offsetsList.size > 0) {
                        insertSpan = !offsetsList[offsetsList.size - 1].inserted
                    } else {
                        insertSpan = true
                    }
                    // One-character words are never tinted.
                    insertSpan = insertSpan && currentWord.length > 1
                }
            }

            offsetsList.add(SpannableIndices(startIndex, endIndex, insertSpan))
        }
    }

    val builder = SpannableStringBuilder()
    // With no tokens, such as an empty title, the TextView keeps its current text.
    if (offsetsList.size > 0) {
        textView.text = ""
        for (indices in offsetsList) {
            if (indices.inserted) {
                val changestr = aTitle.substring(indices.mStartIndex, indices.mEndIndex)

                val imagespan = SpannableString(changestr)
                val currentLength = builder.length
                builder.append(imagespan)
                builder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.tint_primary)),
                    currentLength,
                    currentLength + imagespan.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                val changestr = aTitle.substring(indices.mStartIndex, indices.mEndIndex)

                builder.append(changestr)
            }
        }

        textView.setText(builder)
    }

}

/**
 * One word of a title: its range in the title and whether it is tinted.
 */
class SpannableIndices(val mStartIndex: Int, val mEndIndex: Int, val inserted: Boolean)
