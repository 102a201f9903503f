package com;

import androidx.annotation.Nullable;

/**
 * A single-method callback. The value may be null, so implementations must accept null.
 */
public interface Consumer<T> {

    /**
     * Performs some action on a value.
     *
     * @param value the value to pass into the consumer function
     */
    @ThreadAnnotation
    void accept(@Nullable T value);
}
