/*
 * Deprecated holder whose size methods forward to Okio's String.utf8Size, the UTF-8 encoded byte
 * count. At level ERROR, any call fails to compile and offers the ReplaceWith expression.
 */
package com

import okio.utf8Size

@Deprecated(
    message = "changed in Okio 2.x"
)
object Utf8 {
    @Deprecated(
        message = "moved to extension function",
        replaceWith = ReplaceWith(
            expression = "string.utf8Size()",
            imports = ["okio.utf8Size"]
        ),
        level = DeprecationLevel.ERROR
    )
    fun size(string: String): Long = string.utf8Size()

    @Deprecated(
        message = "moved to extension function",
        replaceWith = ReplaceWith(
            expression = "string.utf8Size(beginIndex, endIndex)",
            imports = ["okio.utf8Size"]
        ),
        level = DeprecationLevel.ERROR
    )
    /**
     * Counts only the chars from beginIndex inclusive to endIndex exclusive.
     */
    fun size(string: String, beginIndex: Int, endIndex: Int): Long =
        string.utf8Size(beginIndex, endIndex)
}
