/*
 * Defines a marker annotation that is allowed only on annotation classes and kept at runtime for
 * reflection.
 */
package com

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS

@Target(ANNOTATION_CLASS)
@Retention(RUNTIME)
annotation class ClassOnly
