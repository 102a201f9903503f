package com;

/**
 * Three separate checks on the same item. None is defined here in terms of the others.
 */
public interface ItemGestureFilter {
    boolean accepts(Disposable2 item);

    boolean rejects(Disposable2 item);

    boolean allows(Disposable2 item);
}
