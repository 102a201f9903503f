/*
 * Bit and hex helpers for byte-string code: infix shifts and masks that widen Byte or Int before
 * operating, byte-order reversal for Short, Int and Long, hex rendering, and bounds and range
 * checks. The hex conversions depend on the widening helpers, using shr and and to pick the
 * nibbles that index HEX_DIGIT_CHARS. None of the functions keep state.
 */
package com

import okio.internal.HEX_DIGIT_CHARS

/**
 * Widening sign-extends, so (-1).toByte() shr 4 is still -1, and callers mask the result.
 */
internal infix fun Byte.shr(
  other: Int,
): Int =
  this.toInt() shr other

internal infix fun Byte.shl(
  other: Int,
): Int =
  this.toInt() shl other

/**
 * Because of sign extension, 0x80.toByte() and 0xFF gives 128, the unsigned byte value.
 */
internal infix fun Byte.and(other: Int): Int =
  this.toInt() and other

internal infix fun Byte.and(other: Long): Long =
  this.toLong() and other

internal infix fun Int.and(other: Long): Long =
  this.toLong() and other

/**
 * Mirrors the byte positions, so 0x11223344 becomes 0x44332211. The ushr stops the top byte from
 * dragging sign bits down.
 */
internal fun Int.reverseBytes(): Int =
 ((this and 0x000000FF) shl 24)  or
 ((this and 0x0000FF00) shl 8)   or
 ((this and 0x00FF0000) ushr 8)  or
 ((this and 0xFF000000u.toInt()) ushr 24)

internal fun Long.reverseBytes(): Long {
  return (0xFF00000000000000uL.toLong() and (this shl 56)) or
          ((0x00FF000000000000uL.toLong() and (this shl 40))) or
          ((0x0000FF0000000000uL.toLong() and (this shl 24))) or
          ((0x000000FF00000000uL.toLong() and (this shl 8))) or
          ((0x00000000FF000000uL.toLong() and (this ushr 8))) or
          ((0x0000000000FF0000uL.toLong() and (this ushr 24))) or
          ((0x000000000000FF00uL.toLong() and (this ushr 40))) or
          (0x00000000000000FFuL.toLong() and (this ushr 56))
}

internal fun Short.reverseBytes(): Short =
  this.toUInt().and(0x0000FFFF.toUInt()).let { (((it and 0xFFu) shl 8) or ((it and 0xFF00u) shr 8)).toShort() }

/**
 * Always produces two digits. The high nibble is masked after the sign-extending shift, so
 * (-1).toByte() indexes position 15 twice.
 */
internal fun Byte.toHexString(): String =
  charArrayOf(HEX_DIGIT_CHARS[(this shr 4)  and 0xF],
  HEX_DIGIT_CHARS[this and 0xF]).concatToString()

/**
 * Fills eight nibbles, most significant first, then trims leading zeros, so 0xABC gives three
 * digits. Zero returns early because trimming would leave nothing.
 */
internal fun Int.toHexString(): String {
  if(this == 0) return "0"
  var i: Int
  val result = CharArray(8).also { result ->
    i = 0
    result[i++] = (HEX_DIGIT_CHARS)[(this shr 28) and 0xf]
    result[i++] = (HEX_DIGIT_CHARS)[(this shr 24) and 0xf]
    result[i++] = (HEX_DIGIT_CHARS)[(this shr 20) and 0xf]
    result[i++] = (HEX_DIGIT_CHARS)[(this shr 16) and 0xf]
    result[i++] = (HEX_DIGIT_CHARS)[(this shr 12) and 0xf]
    result[i++] = (HEX_DIGIT_CHARS)[(this shr 8) and 0xf]
    result[i++] = (HEX_DIGIT_CHARS)[(this shr 4) and 0xf]
    result[i++] = (HEX_DIGIT_CHARS)[this and 0xf]
  }
  // Drop leading zero digits
  i = result.indexOfFirst { !it.equals('0') }.let { if(it == -1) 8 else it }

  return CharArray(8 - i) { result[i + it] }.concatToString()
}

internal fun Long.toHexString(): String {
  if(this == 0uL.toLong()) return "0"
  var i: Int
  val result = CharArray(16).also { result ->
    i = 0
    // Masking before ushr keeps negative values intact, so -1 yields all sixteen digits.
    result[i++] = (HEX_DIGIT_CHARS)[((this and (0xF000000000000000uL).toLong()) ushr 60).toInt()]
    result[i++] = (HEX_DIGIT_CHARS)[((this and (0x0F00000000000000uL).toLong()) ushr 56).toInt()]
    result[i++] = (HEX_DIGIT_CHARS)[((this and (0x00F0000000000000uL).toLong()) ushr 52).toInt()]
    result[i++] = (HEX_DIGIT_CHARS)[((this and (0x000F000000000000uL).toLong()) ushr 48).toInt()]
    result[i++] = (HEX_DIGIT_CHARS)[((this and (0x0000F00000000000uL).toLong()) ushr 44).toInt()]
    result[i++] = (HEX_DIGIT_CHARS)[((this and (0x00000F0000000000uL).toLong()) ushr 40).toInt()]
    result[i++] = (HEX_DIGIT_CHARS)[((this and (0x000000F000000000uL).toLong()) ushr 36).toInt()]
    result[i++] = (HEX_DIGIT_CHARS)[((this and (0x0000000F00000000uL).toLong()) ushr 32).toInt()]
    result[i++] = (HEX_DIGIT_CHARS)[((this and (0x00000000F0000000uL).toLong()) ushr 28).toInt()]
    result[i++] = (HEX_DIGIT_CHARS)[((this and (0x000000000F000000uL).toLong()) ushr 24).toInt()]
    result[i++] = (HEX_DIGIT_CHARS)[((this and (0x0000000000F00000uL).toLong()) ushr 20).toInt()]
    result[i++] = (HEX_DIGIT_CHARS)[((this and (0x00000000000F0000uL).toLong()) ushr 16).toInt()]
    result[i++] = (HEX_DIGIT_CHARS)[((this and (0x000000000000F000uL).toLong()) ushr 12).toInt()]
    result[i++] = (HEX_DIGIT_CHARS)[((this and (0x0000000000000F00uL).toLong()) ushr 8).toInt()]
    result[i++] = (HEX_DIGIT_CHARS)[((this and (0x00000000000000F0uL).toLong()) ushr 4).toInt()]
    result[i++] = (HEX_DIGIT_CHARS)[(this and (0x000000000000000Fu).toLong()).toInt()]
  }
  // Drop leading zero digits
  i = result.indexOfFirst { !it.equals('0') }.let { if(it == -1) 16 else it }

  return CharArray(16 - i) { result[i + it] }.concatToString()
}

internal fun checkOffsetAndCount(
  size: Long,
  offset: Long,
  byteCount: Long,
) {
  // The infix or binds tighter than <, so a negative offset or count sets the sign bit and fails.
  // Comparing size - offset avoids the overflow that offset + byteCount could hit. For example,
  // size 10, offset 4 and count 7 throws, since 6 < 7.
  if (offset or byteCount < 0 || offset > size || size - offset < byteCount)
    throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
}

/**
 * Widening the Int first keeps the Long argument untruncated.
 */
internal fun minOf(a: Int, b: Long): Long = Math.min(a.toLong(), b)

internal fun minOf(a: Long, b: Int): Long = Math.min(a, b.toLong())

internal fun rangeEquals(
  a: ByteArray,
  aOffset: Int,
  b: ByteArray,
  bOffset: Int,
  byteCount: Int,
): Boolean {
  // There are no bounds checks here, and a byteCount of 0 returns true.
  for (i in 0 until byteCount) {
    if (a[i + aOffset] != b[i + bOffset]) return false
  }
  return true
}
