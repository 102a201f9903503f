/*
 * Both helpers always throw UnsupportedOperationException for local property references.
 */
package com

inline fun localPropertyUnsupported(): Nothing = throwLocalPropertyUnsupported()

fun throwLocalPropertyUnsupported(): Nothing =
    throw UnsupportedOperationException("Not supported for local property reference.")
