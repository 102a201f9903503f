/*
 * Declares three yes-or-no checks on a Disposable item.
 */
package com;

import io.reactivex.disposables.Disposable;

public interface ItemGestureFilter {
    boolean accepts(Disposable item);

    boolean rejects(Disposable item);

    boolean allows(Disposable item);
}
