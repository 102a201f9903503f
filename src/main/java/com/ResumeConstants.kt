/*
 * Declares an internal Symbol-wrapped resume token and three public integer constants valued 0, 1
 * and 2.
 */
package com

@JvmField
internal val resumeToken: Symbol = Symbol("RESUME_TOKEN")

const val TYPE_NONE: Int = 0

const val TYPE_ONE: Int = 1

const val TYPE_TWO: Int = 2
