/*
 * Declares an internal annotation that is kept only in source and can mark functions,
 * constructors, accessors and classes.
 */
package com

/**
 * Source-only marker annotation.
 */
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.CLASS
)
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
internal annotation class ExperimentalApi
