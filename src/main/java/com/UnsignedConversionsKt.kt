package com

/**
 * Converts this [Short] value to [UByte], keeping its lowest 8 bits.
 */
@OptIn(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
public inline fun Short.shortToUByte(): UByte = this.toByte().toUByte()

/**
 * Converts this [Byte] value to [UByte] with the same bits.
 */
@OptIn(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
public inline fun Byte.byteToUByte(): UByte = this.toUByte()

/**
 * Converts this [Int] value to [UByte], keeping its lowest 8 bits.
 */
@OptIn(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
public inline fun Int.intToUByte(): UByte = this.toByte().toUByte()

/**
 * Converts this [Long] value to [UByte], keeping its lowest 8 bits.
 */
@OptIn(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
public inline fun Long.longToUByte(): UByte = this.toInt().toByte().toUByte()
