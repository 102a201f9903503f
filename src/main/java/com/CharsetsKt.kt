package com

import java.nio.charset.Charset

/**
 * Allows to get supported [Charset] by its [charsetName].
 *
 * @throws IllegalCharsetNameException if a charset with the given name is illegal;
 * supported [Charset] names are defined in [this class documentation][StandardCharsets]
 * @throws UnsupportedCharsetException if no support for the named charset is available in this instance of the Java virtual machine
 *
 * @see Charset.forName
 */
@ExperimentalFeature
fun charsetForName(charsetName: String): Charset = Charset.forName(charsetName)
