/*
 * An annotation for functions, properties and accessors that is kept in compiled output but is not
 * visible through reflection.
 */
package com

@Target(AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.BINARY)
public annotation class ExperimentalFeature
