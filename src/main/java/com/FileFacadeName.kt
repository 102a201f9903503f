/*
 * Annotation on a file that carries a name string, kept only in source.
 */
package com

@Target(AnnotationTarget.FILE)
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
public annotation class FileFacadeName(val name: String) {
}
