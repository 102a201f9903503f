package com;

import androidx.annotation.NonNull;
import io.reactivex.parallel.ParallelFlowable;

/**
 * Functional interface that turns a {@link ParallelFlowable} into another one, so that
 * operator sequences can be reused.
 *
 * @param <Upstream> the upstream value type
 * @param <Downstream> the downstream value type
 */
public interface StreamTransformer<Upstream, Downstream> {
    /**
     * Applies a function to the upstream {@link ParallelFlowable} and returns a {@code ParallelFlowable} with
     * optionally different element type.
     * @param upstream the upstream ParallelFlowable instance
     * @return the returned ParallelFlowable instance
     */
    @NonNull
    ParallelFlowable<Downstream> apply(@NonNull ParallelFlowable<Upstream> upstream);
}
