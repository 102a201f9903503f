package com

/**
 * A value that is computed on first access.
 */
public interface LazyValue<T> {

    /**
     * Gets the value, computing it if it has not been computed yet.
     */
    public val value: T

    /**
     * Gets whether the [value] has already been computed.
     */
    public val isInitialized: Boolean
}
