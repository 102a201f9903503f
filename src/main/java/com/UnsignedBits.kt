package com

/**
 * Counts the number of consecutive most significant bits that are zero in the binary representation of this [UByte] number.
 */
@SinceKotlin("1.4")
public inline fun UByte.countLeadingZeroBits(): Int = toUInt().countLeadingZeroBits() - 24

/**
 * Counts the number of consecutive most significant bits that are zero in the binary representation of this [UShort] number.
 */
@SinceKotlin("1.4")
public inline fun UShort.countLeadingZeroBits(): Int = toUInt().countLeadingZeroBits() - 16

/**
 * Counts the number of one bits in the binary representation of this [UByte] number.
 */
@SinceKotlin("1.4")
public inline fun UByte.countOneBits(): Int = toUInt().countOneBits()

/**
 * Counts the number of one bits in the binary representation of this [UShort] number.
 */
@SinceKotlin("1.4")
public inline fun UShort.countOneBits(): Int = toUInt().countOneBits()

/**
 * Counts the number of zero bits following the lowest (rightmost) one bit in the binary representation of this [UByte] number.
 *
 * @return A number in the range 0..8.
 */
@SinceKotlin("1.4")
public inline fun UByte.countTrailingZeroBits(): Int = (toUInt() or 0x100u).countTrailingZeroBits()

/**
 * Counts the number of zero bits following the lowest (rightmost) one bit in the binary representation of this [UShort] number.
 *
 * @return A number in the range 0..16.
 */
@SinceKotlin("1.4")
public inline fun UShort.countTrailingZeroBits(): Int = (toUInt() or 0x10000u).countTrailingZeroBits()

/**
 * Rotates left the binary representation of this [UByte] number by the specified [bitCount] bits.
 *
 * @return the value of `this` number having all the bits cyclically left-shifted.
 */
@SinceKotlin("1.6")
public fun UByte.rotateLeft(bitCount: Int): UByte {
    // Masking with 7 keeps the shift in 0..7, so negative or oversized counts wrap, e.g. -1
    // rotates by 7 and 9 by 1.
    val n = bitCount and 7
    // Bits pushed above bit 7 are dropped by toUByte; e.g. 0x81 by 1 gives 0x102 or 0x01, which
    // truncates to 0x03. With n = 0 the right shift by 8 yields zero, so the value is unchanged.
    return ((this.toUInt() shl n) or (this.toUInt() shr (8 - n))).toUByte()
}

/**
 * Rotates left the binary representation of this [UShort] number by the specified [bitCount].
 *
 * @return the value of `this` number having all the bits cyclically left-shifted.
 */
@SinceKotlin("1.6")
public fun UShort.rotateLeft(bitCount: Int): UShort {
    // Masking with 15 keeps the shift in 0..15, so -1 rotates by 15.
    val n = bitCount and 15
    // Bits above bit 15 are dropped by toUShort; with n = 0 the right shift by 16 contributes
    // nothing.
    return ((this.toUInt() shl n) or (this.toUInt() shr (16 - n))).toUShort()
}

/**
 * Rotates right the binary representation of this [UByte] number by the specified [bitCount] bits.
 *
 * @return the value of `this` number having all the bits cyclically right-shifted.
 */
@SinceKotlin("1.6")
public fun UByte.rotateRight(bitCount: Int): UByte {
    // Same wrapping as the left rotation: the count is reduced modulo 8.
    val n = bitCount and 7
    // Low bits shifted left by 8 - n reappear at the top; e.g. 0x03 by 1 gives 0x01 or 0x180,
    // which truncates to 0x81.
    return ((this.toUInt() shr n) or (this.toUInt() shl (8 - n))).toUByte()
}

/**
 * Rotates right the binary representation of this [UShort] number by the specified [bitCount].
 *
 * @return the value of `this` number having all the bits cyclically right-shifted.
 */
@SinceKotlin("1.6")
public fun UShort.rotateRight(bitCount: Int): UShort {
    // The count is reduced modulo 16, so 17 rotates by 1.
    val n = bitCount and 15
    return ((this.toUInt() shr n) or (this.toUInt() shl (16 - n))).toUShort()
}

/**
 * Returns a [UByte] value having at most a single one-bit, in the position of the highest-order (leftmost) one-bit
 * in the binary representation of this [UByte] number, or zero if it is zero.
 */
@SinceKotlin("1.4")
public inline fun UByte.takeHighestOneBit(): UByte = toUInt().takeHighestOneBit().toUByte()

/**
 * Returns a [UShort] value having at most a single one-bit, in the position of the highest-order (leftmost) one-bit
 * in the binary representation of this [UShort] number, or zero if it is zero.
 */
@SinceKotlin("1.4")
public inline fun UShort.takeHighestOneBit(): UShort = toUInt().takeHighestOneBit().toUShort()

/**
 * Returns a [UByte] number having at most a single one-bit, in the position of the lowest-order (rightmost) one-bit
 * in the binary representation of this [UByte] number, or zero if it is zero.
 */
@SinceKotlin("1.4")
public inline fun UByte.takeLowestOneBit(): UByte = toUInt().takeLowestOneBit().toUByte()

/**
 * Returns a [UShort] value having at most a single one-bit, in the position of the lowest-order (rightmost) one-bit
 * in the binary representation of this [UShort] number, or zero if it is zero.
 */
@SinceKotlin("1.4")
public inline fun UShort.takeLowestOneBit(): UShort = toUInt().takeLowestOneBit().toUShort()
