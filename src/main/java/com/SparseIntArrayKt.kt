package com

import android.util.SparseIntArray

/**
 * Visits pairs in ascending key order, because SparseIntArray keeps its keys sorted.
 */
inline fun SparseIntArray.forEach(action: (key: Int, value: Int) -> Unit) {
    for (index in 0 until size()) {
        action(keyAt(index), valueAt(index))
    }
}

operator fun SparseIntArray.plus(other: SparseIntArray): SparseIntArray {
    // The summed size is only a starting capacity; shared keys end up using fewer slots.
    val result = SparseIntArray(size() + other.size())
    result.putAll(this)
    // other goes in second, so on a shared key its value wins: {1→5} + {1→9} gives {1→9}.
    result.putAll(other)
    return result
}

fun SparseIntArray.putAll(other: SparseIntArray) {
    for (index in 0 until other.size()) {
        this[other.keyAt(index)] = other.valueAt(index)
    }
}

inline fun SparseIntArray.remove(key: Int, value: Int): Boolean {
    val keyIndex = indexOfKey(key)
    // Removes only when the key is present and maps exactly to value; otherwise nothing changes
    // and false is returned.
    if (keyIndex >= 0 && value == valueAt(keyIndex)) {
        removeAt(keyIndex)
        return true
    }
    return false
}

/**
 * Returns the value for the given [key], or [defaultValue] if there is no mapping for it.
 */
inline fun SparseIntArray.getOrDefault(key: Int, defaultValue: Int): Int {
    return get(key, defaultValue)
}

/**
 * Returns the value for the given [key], or the result of [defaultValue] if there is no mapping for it.
 */
inline fun SparseIntArray.getOrElse(key: Int, defaultValue: () -> Int): Int {
    val keyIndex = indexOfKey(key)
    // defaultValue is invoked only when the key is absent.
    return if (keyIndex >= 0) valueAt(keyIndex) else defaultValue()
}

/**
 * Returns the number of key/value pairs in the array.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun SparseIntArray.size(): Int = size()

/**
 * Checks whether the given [key] is a key in the array.
 */
@Suppress("NOTHING_TO_INLINE")
inline operator fun SparseIntArray.contains(key: Int): Boolean = containsKey(key)

/**
 * Checks whether the given [key] is a key in the array.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun SparseIntArray.containsKey(key: Int): Boolean = indexOfKey(key) >= 0

/**
 * Checks whether the given [value] is a value in the array.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun SparseIntArray.containsValue(value: Int): Boolean = indexOfValue(value) >= 0

/**
 * Returns `true` if the size of the array is 0.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun SparseIntArray.isEmpty(): Boolean = size() == 0

/**
 * Returns `true` if the size of the array is not 0.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun SparseIntArray.isNotEmpty(): Boolean = size() != 0

/**
 * Provides an iterator over the keys of this array.
 */
fun SparseIntArray.keyIterator(): IntIterator {
    // Keys come out in ascending order. size() is reread on every hasNext rather than snapshotted.
    return object : IntIterator() {
        var index = 0
        override fun hasNext(): Boolean = index < size()
        override fun nextInt(): Int = keyAt(index++)
    }
}

/**
 * Puts the mapping from [key] to [value] into this array.
 */
@Suppress("NOTHING_TO_INLINE")
inline operator fun SparseIntArray.set(key: Int, value: Int) = put(key, value)

/**
 * Provides an iterator over the values of this array.
 */
fun SparseIntArray.valueIterator(): IntIterator {
    return object : IntIterator() {
        var index = 0
        override fun hasNext(): Boolean = index < size()
        override fun nextInt(): Int = valueAt(index++)
    }
}
