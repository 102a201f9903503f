package com

/**
 * Sentinel symbols that mark special states.
 */
internal object SentinelValues {
    /**
     * Each marker is one shared instance and is exposed to Java as a static field.
     */
    @JvmField
    val NULL_SYMBOL = Symbol("NULL")
    @JvmField
    val UNINITIALIZED_SYMBOL = Symbol("UNINITIALIZED")
    @JvmField
    val DONE = Symbol("DONE")
}
