/*
 * Static guards. checkMainThread reports an off-main-thread call to the RxJava Observer as an
 * error and returns false. checkNotNull delegates to Objects.requireNonNull.
 */
package com;

import android.os.Looper;

import androidx.annotation.RestrictTo;

import io.reactivex.disposables.Disposables;

import java.util.Objects;
import io.reactivex.Observer;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Preconditions {
    public Preconditions() {
        throw new AssertionError("No instances.");
    }

    public static boolean checkMainThread(Observer<?> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The Observer contract requires onSubscribe before any onError, so an empty
            // disposable is supplied first.
            observer.onSubscribe(Disposables.empty());
            observer.onError(new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }

    public static void checkNotNull(Object obj, String message) {
        Objects.requireNonNull(obj, message);
    }
}
