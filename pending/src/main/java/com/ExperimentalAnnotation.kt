/*
 * An annotation that may only be placed on other annotation classes and is kept in binary output.
 */
package com

@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
@ExperimentalMarker
public annotation class ExperimentalAnnotation
