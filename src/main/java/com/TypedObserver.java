/*
 * A Subscriber of T whose onSubscribe declares its Subscription parameter non-null.
 */
package com;

import androidx.annotation.NonNull;
import org.reactivestreams.Subscription;
import org.reactivestreams.Subscriber;

public interface TypedObserver<T> extends Subscriber<T> {
    @Override // com.Subscriber
    void onSubscribe(@NonNull Subscription subscription);
}
