package com;

/**
 * Provides means to iterate over an arbitrary collection of elements.
 * @param <T> the value type
 */
public interface SizedIterable<T> extends Iterable<T> {
    /**
     * Returns the number of elements.
     *
     * @return the number of elements
     */
    int size();
}
