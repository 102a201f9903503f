/*
 * Callback contract that receives a Disposable2 handle, non-null items, a non-null error and
 * completion.
 */
package com;

import androidx.annotation.NonNull;

public interface EventObserver<T> {

    void onComplete();

    void onError(@NonNull Throwable e);

    void onNext(@NonNull T t);

    void onSubscribe(@NonNull Disposable2 d);
}
