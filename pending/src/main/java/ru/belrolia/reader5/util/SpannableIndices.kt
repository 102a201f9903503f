package ru.belrolia.reader5.util

/**
 * A range [mStartIndex, mEndIndex) of a title and whether it is a highlighted keyword (inserted).
 */
class SpannableIndices(val mStartIndex: Int, val mEndIndex: Int, val inserted: Boolean)
