/*
 * Observer type that adds tryOnNext, which returns a boolean for each item.
 */
package com;

public interface ConditionalSubscriber<T> extends TypedObserver<T> {
    boolean tryOnNext(T t);
}
