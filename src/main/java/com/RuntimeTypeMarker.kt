/*
 * Declares a documented, runtime-retained annotation that applies to classes only.
 */
package com

@MustBeDocumented
@SinceKotlin("1.5")
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RuntimeTypeMarker
