package com

/**
 * Source-only marker annotation for files.
 */
@Target(AnnotationTarget.FILE)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class FileMarker
