/*
 * Marker annotation applicable only to other annotation classes, kept at runtime.
 */
package com

import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ClassTarget
