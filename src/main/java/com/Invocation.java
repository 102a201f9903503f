package com;

import java.lang.reflect.InvocationTargetException;

/**
 * A call whose checked invocation failures can be unwrapped.
 */
public abstract class Invocation {
    /**
     * Perform an unchecked invocation.
     *
     * @see java.lang.reflect.Method#invoke(Object, Object...)
     */
    public abstract Object invokeUnchecked() throws Throwable;

    /**
     * Perform the invocation and unwrap {@link java.lang.reflect.InvocationTargetException}s.
     *
     * @see java.lang.reflect.Method#invoke(Object, Object...)
     */
    public Object invoke() throws Throwable {
        // Only InvocationTargetException is unwrapped. Any other exception passes through
        // unchanged.
        try {
            return invokeUnchecked();
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }
}
