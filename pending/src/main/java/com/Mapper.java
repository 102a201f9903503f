/*
 * Converts one source value of type T into a MappingResult.
 */
package com;

public interface Mapper<T> {

    MappingResult map(T source);
}
