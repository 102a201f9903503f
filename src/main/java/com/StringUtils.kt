package com

/**
 * String comparison in the form the settings and widget code call it.
 */
object StringUtils {
    /** True when both are null, or both are equal (ignoring case when ignoreCase is set). */
    @JvmStatic
    fun equalsIgnoreCase(first: String?, second: String?, ignoreCase: Boolean): Boolean =
        first.equals(second, ignoreCase)
}
