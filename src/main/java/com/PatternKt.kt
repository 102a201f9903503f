/*
 * Exposes Pattern.toRegex as an experimental wrapper over the standard-library conversion.
 */
package com

import java.util.regex.Pattern
import kotlin.text.toRegex as toStdlibRegex

@ExperimentalFeature
fun Pattern.toRegex() : Regex = toStdlibRegex()
