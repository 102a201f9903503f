/*
 * Supplies the reflective Type that describes values of T.
 */
package com;

import java.lang.reflect.Type;

public interface TypeProvider<T> {
    Type getType();
}
