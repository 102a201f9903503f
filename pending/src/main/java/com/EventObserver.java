package com;

/**
 * Callbacks for one event stream; every argument is declared non-null.
 */
public interface EventObserver<T> {

    void onComplete();

    void onError(@NotNullable Throwable e);

    void onNext(@NotNullable T t);

    void onSubscribe(@NotNullable Disposable2 d);
}
