/*
 * Marker annotation kept in class files but not visible through reflection.
 */
package com

@SinceKotlin("1.3")
@Target(AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
annotation class NullabilityMarker
