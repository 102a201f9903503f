/*
 * Declares an empty generic callback type, parameterised by a result type R.
 */
package com

public interface ResultCallback<R> {
}
