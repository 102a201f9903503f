package com;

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
    @NotNullable
    Publisher2<Downstream> apply(@NotNullable FlowSource<Upstream> sourceStream);
}
