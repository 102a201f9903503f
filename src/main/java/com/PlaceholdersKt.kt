/*
 * Declares bodiless public functions that take no arguments; the number at the end of each name
 * matches the Kotlin version in its SinceKotlin annotation.
 */
package com

// Empty holders that only carry version annotations

@SinceKotlin("1.1")
fun firstSince11() {}

/**
 * Only this function and secondSince13 are marked 1.3, and every other function here is marked
 * 1.1.
 */
@SinceKotlin("1.3")
fun firstSince13() {}

@SinceKotlin("1.1")
fun secondSince11() {}

@SinceKotlin("1.1")
fun thirdSince11() {}

@SinceKotlin("1.3")
fun secondSince13() {}

@SinceKotlin("1.1")
fun fourthSince11() {}

@SinceKotlin("1.1")
fun fifthSince11() {}

@SinceKotlin("1.1")
fun sixthSince11() {}

@SinceKotlin("1.1")
fun seventhSince11() {}

@SinceKotlin("1.1")
fun eighthSince11() {}

@SinceKotlin("1.1")
fun ninthSince11() {}

@SinceKotlin("1.1")
fun tenthSince11() {}

@SinceKotlin("1.1")
fun eleventhSince11() {}

@SinceKotlin("1.1")
fun twelfthSince11() {}

@SinceKotlin("1.1")
fun thirteenthSince11() {}
