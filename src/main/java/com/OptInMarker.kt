/*
 * A class-only annotation kept only in source and dropped from compiled output.
 */
package com

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
@SinceKotlin("1.4")
public annotation class OptInMarker
