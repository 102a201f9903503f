package com

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public fun Collection<UByte>.toUByteArray(): UByteArray {
    // The array is sized from size up front. Iteration must yield exactly that many elements, or
    // indexing fails or trailing slots stay zero.
    val result = UByteArray(size)
    var index = 0
    for (element in this) {
        result[index++] = element
    }
    return result
}

/** Returns a new [UShortArray] containing all of the elements of this collection. */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public fun Collection<UShort>.toUShortArray(): UShortArray {
    // Same sizing rule as toUByteArray.
    val result = UShortArray(size)
    var index = 0
    for (element in this) {
        result[index++] = element
    }
    return result
}

/** Returns a new [UIntArray] containing all of the elements of this collection. */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public fun Collection<UInt>.toUIntArray(): UIntArray {
    // Same sizing rule as toUByteArray.
    val result = UIntArray(size)
    var index = 0
    for (element in this) {
        result[index++] = element
    }
    return result
}

/** Returns a new [ULongArray] containing all of the elements of this collection. */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public fun Collection<ULong>.toULongArray(): ULongArray {
    // Same sizing rule as toUByteArray.
    val result = ULongArray(size)
    var index = 0
    for (element in this) {
        result[index++] = element
    }
    return result
}

/**
 * Returns an [UInt] value representing the sum of all elements in the collection.
 *
 * If the sum of the elements exceeds [UInt.MAX_VALUE], the result wraps around.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@JvmName("sumOfUByte")
public fun Iterable<UByte>.sumOfUByte(): UInt {
    var sum: UInt = 0u
    for (element in this) {
        // Each UByte is widened to UInt, so the total is not capped at 255: 200u plus 100u gives
        // 300u. An empty iterable gives 0u.
        sum += element
    }
    return sum
}

/**
 * Returns a [UInt] value representing the sum of all elements in the collection.
 *
 * If the sum of the elements exceeds [UInt.MAX_VALUE], the result wraps around.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@JvmName("sumOfUShort")
public fun Iterable<UShort>.sumOfUShort(): UInt {
    var sum: UInt = 0u
    for (element in this) {
        // Widened to UInt, so 65535u plus 1u gives 65536u rather than wrapping at the UShort
        // range.
        sum += element
    }
    return sum
}

/**
 * Returns a [UInt] value representing the sum of all elements in the collection.
 *
 * If the sum of the elements exceeds [UInt.MAX_VALUE], the result wraps around.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@JvmName("sumOfUInt")
public fun Iterable<UInt>.sumOfUInt(): UInt {
    var sum: UInt = 0u
    for (element in this) {
        // Wraps modulo 2^32: 4294967295u plus 2u gives 1u.
        sum += element
    }
    return sum
}

/**
 * Returns a [ULong] value representing the sum of all elements in the collection.
 *
 * If the sum of the elements exceeds [ULong.MAX_VALUE], the result wraps around.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@JvmName("sumOfULong")
public fun Iterable<ULong>.sumOfULong(): ULong {
    var sum: ULong = 0uL
    for (element in this) {
        // Wraps modulo 2^64, the same way as the UInt sum.
        sum += element
    }
    return sum
}
