/*
 * Marks fields for use only inside the library group; with SOURCE retention the marker is dropped
 * at compile time.
 */
package com;

import androidx.annotation.RestrictTo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
public @interface InternalFieldMarker {
}
