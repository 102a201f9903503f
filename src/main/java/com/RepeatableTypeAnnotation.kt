/*
 * Repeatable marker annotation for classes and properties, kept only in source.
 */
package com

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.AnnotationTarget.PROPERTY

@Repeatable
@Target(CLASS, PROPERTY)
@Retention(SOURCE)
annotation class RepeatableTypeAnnotation
