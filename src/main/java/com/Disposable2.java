/*
 * Contract for releasing a resource and checking whether it was released.
 */
package com;

public interface Disposable2 {
    void dispose();

    boolean isDisposed();
}
