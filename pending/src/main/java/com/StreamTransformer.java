package com;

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
    @NotNull
    ParallelFlowable<Downstream> apply(@NotNull ParallelFlowable<Upstream> upstream);
}
