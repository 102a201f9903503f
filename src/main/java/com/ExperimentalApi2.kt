package com

/**
 * Marks APIs that require an explicit opt-in; using them without it produces a warning.
 */
@Retention(value = AnnotationRetention.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@MustBeDocumented
internal annotation class ExperimentalApi2
