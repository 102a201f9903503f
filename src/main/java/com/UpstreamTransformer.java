package com;

import androidx.annotation.NonNull;
import io.reactivex.Flowable;
import org.reactivestreams.Publisher;

/**
 * Turns an upstream stream into a downstream publisher.
 *
 * @param <Upstream> - inbound stream value.
 * @param <Downstream> - outbound stream value.
 */
public interface UpstreamTransformer<Upstream, Downstream> {
    /**
     * Receives the source stream and must return a non-null publisher.
     */
    @NonNull
    Publisher<Downstream> apply(@NonNull Flowable<Upstream> sourceStream);
}
