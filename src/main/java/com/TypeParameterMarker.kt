package com

/**
 * Marker for type parameters, kept in class files only.
 */
@Target(AnnotationTarget.TYPE_PARAMETER)
@Retention(AnnotationRetention.BINARY)
public annotation class TypeParameterMarker
