/*
 * Opt-in marker: using annotated APIs without opting in produces a compiler warning.
 */
package com

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@SinceKotlin("1.4")
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class ExperimentalApi3
