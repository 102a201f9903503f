package com

import kotlin.jvm.JvmField
import kotlin.jvm.JvmInline

/**
 * The holder is either the value itself or a Closed marker, and every accessor branches on that
 * check.
 */
@JvmInline
public value class ChannelResult<out T>
@PublishedApi
internal constructor(
    /**
     * The internal holder of the result's value or its failure cause.
     *
     * Should not be used this property directly, but use [getOrNull] or one of the assertion functions.
     */
    @PublishedApi
    internal val holder: Any?
) {
    /**
     * Returns `true` when the channel was closed.
     */
    public val isClosed: Boolean get() = holder is Closed

    /**
     * Returns the cause the channel was closed with, which may be `null`.
     *
     * @throws IllegalStateException if the channel was not closed
     */
    public fun getCloseCause(): Throwable? {
        check(holder is Closed) { "Channel was not closed" }
        return holder.cause
    }

    /**
     * Returns the value of this result.
     *
     * @throws IllegalStateException if the channel was closed
     */
    @Suppress("UNCHECKED_CAST")
    public fun getOrThrow(): T {
        check(holder !is Closed) { "Channel was closed" }
        // This is an unchecked cast that relies on the holder having been built by success with
        // type T.
        return holder as T
    }

    /**
     * Returns the value of this result or `null` if the channel was closed.
     */
    @Suppress("UNCHECKED_CAST")
    public fun getOrNull(): T? =
        if (holder is Closed) null else holder as T

    /**
     * The output tells the two states apart as "Closed(cause)" or "Value(x)".
     */
    public override fun toString(): String {
        return when (holder) {
            is Closed -> holder.toString()
            else -> "Value($holder)"
        }
    }

    /**
     * Represents a closed channel.
     */
    @PublishedApi
    internal class Closed(
        @JvmField
        val cause: Throwable?
    ) {
        /**
         * Two closed results are equal when their causes are equal, including when both causes are
         * null.
         */
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        /**
         * A null cause hashes to 0 through Kotlin's nullable hashCode, which keeps this consistent
         * with equals.
         */
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    public companion object {
        /**
         * Returns a successful result.
         */
        public fun <T> success(value: T): ChannelResult<T> =
            ChannelResult(value)

        /**
         * Returns a result that marks the channel as closed with the given [cause].
         */
        @Suppress("INAPPLICABLE_JVM_NAME", "UNCHECKED_CAST")
        public fun <T> closed(cause: Throwable?): ChannelResult<T> =
            ChannelResult(Closed(cause))
    }
}
