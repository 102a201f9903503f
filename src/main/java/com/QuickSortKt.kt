/*
 * Sorts ranges of unsigned Kotlin arrays in place with a recursive quicksort, using one partition
 * function and one recursive sorter per element width. Each public sort overload takes a half-open
 * range, skips empty ranges and passes inclusive bounds to the matching quickSort function. That
 * function partitions around the middle element, then recurses on the part ending at index - 1 and
 * the part starting at index. All comparisons use unsigned order, so 0xFFFFFFFFu sorts after 1u.
 */
package com

// Hoare partition with unsigned comparison; returns the start index of the right part
fun partitionInt(array: UIntArray, leftIndex: Int, rightIndex: Int): Int {
    var left = leftIndex
    var right = rightIndex
    // The pivot value is copied out before any swap, so it stays fixed even when the element in
    // its slot moves.
    val pivot = array[(left + right) / 2]
    while (left <= right) {
        // Both scans stop on an element equal to the pivot, so they cannot run past the range
        // while the pivot value is still in it.
        while (array[left] < pivot) left++

        while (array[right] > pivot) right--

        if (left <= right) {
            val tmp = array[left]
            array[left] = array[right]
            array[right] = tmp
            // Stepping both indices past the swapped pair ensures progress even when both elements
            // equal the pivot. For [3,1,2] on 0..2, the pivot is 1: left stops at 0, right at 1,
            // the swap gives [1,3,2], and the function returns 1.
            left++
            right--
        }
    }
    return left
}

/**
 * Expects left <= right, with both bounds inside the array.
 */
fun quickSortInt(array: UIntArray, left: Int, right: Int) {
    val index = partitionInt(array, left, right)
    // Recurses only while the left part holds at least two elements, and the right-part check
    // below works the same way, so single elements end the recursion.
    if (left < index - 1) {
        quickSortInt(array, left, index - 1)
    }
    if (index < right) {
        quickSortInt(array, index, right)
    }
}

/**
 * Same partition steps as partitionInt, over ULong values.
 */
fun partitionLong(array: ULongArray, leftIndex: Int, rightIndex: Int): Int {
    var left = leftIndex
    var right = rightIndex
    val pivot = array[(left + right) / 2]
    while (left <= right) {
        while (array[left] < pivot) left++

        while (array[right] > pivot) right--

        if (left <= right) {
            val tmp = array[left]
            array[left] = array[right]
            array[right] = tmp
            left++
            right--
        }
    }
    return left
}

fun quickSortLong(array: ULongArray, left: Int, right: Int) {
    val index = partitionLong(array, left, right)
    if (left < index - 1) {
        quickSortLong(array, left, index - 1)
    }
    if (index < right) {
        quickSortLong(array, index, right)
    }
}

/**
 * Same partition steps as partitionInt, over UByte values.
 */
fun partitionByte(array: UByteArray, leftIndex: Int, rightIndex: Int): Int {
    var left = leftIndex
    var right = rightIndex
    val pivot = array[(left + right) / 2]
    while (left <= right) {
        while (array[left] < pivot) left++

        while (array[right] > pivot) right--

        if (left <= right) {
            val tmp = array[left]
            array[left] = array[right]
            array[right] = tmp
            left++
            right--
        }
    }
    return left
}

fun quickSortByte(array: UByteArray, left: Int, right: Int) {
    val index = partitionByte(array, left, right)
    if (left < index - 1) {
        quickSortByte(array, left, index - 1)
    }
    if (index < right) {
        quickSortByte(array, index, right)
    }
}

/**
 * Same partition steps as partitionInt, over UShort values.
 */
fun partitionShort(array: UShortArray, leftIndex: Int, rightIndex: Int): Int {
    var left = leftIndex
    var right = rightIndex
    val pivot = array[(left + right) / 2]
    while (left <= right) {
        while (array[left] < pivot) left++

        while (array[right] > pivot) right--

        if (left <= right) {
            val tmp = array[left]
            array[left] = array[right]
            array[right] = tmp
            left++
            right--
        }
    }
    return left
}

fun quickSortShort(array: UShortArray, left: Int, right: Int) {
    val index = partitionShort(array, left, right)
    if (left < index - 1) {
        quickSortShort(array, left, index - 1)
    }
    if (index < right) {
        quickSortShort(array, index, right)
    }
}

/**
 * toIndex is exclusive: sort(a, 2, 5) sorts a[2], a[3] and a[4] through quickSortLong(a, 2, 4).
 */
fun sort(array: ULongArray, fromIndex: Int, toIndex: Int) {
    // Empty or inverted ranges return here, so quickSort only ever receives a range with at least
    // one element.
    if (fromIndex >= toIndex) return
    quickSortLong(array, fromIndex, toIndex - 1)
}

fun sort(array: UByteArray, fromIndex: Int, toIndex: Int) {
    if (fromIndex >= toIndex) return
    quickSortByte(array, fromIndex, toIndex - 1)
}

fun sort(array: UShortArray, fromIndex: Int, toIndex: Int) {
    if (fromIndex >= toIndex) return
    quickSortShort(array, fromIndex, toIndex - 1)
}

fun sort(array: UIntArray, fromIndex: Int, toIndex: Int) {
    if (fromIndex >= toIndex) return
    quickSortInt(array, fromIndex, toIndex - 1)
}
