package com

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Marker annotation that is kept in source only.
 */
@Target(
    AnnotationTarget.FILE, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FIELD
)
/**
 * SOURCE retention means the marker is dropped at compile time and never seen by reflection.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyMarker()
