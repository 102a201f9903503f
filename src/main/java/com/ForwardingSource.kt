/*
 * A ByteSource that passes read, timeout and close straight to delegate. Subclasses override
 * single methods to watch or change the stream.
 */
package com

import okio.Buffer
import okio.Timeout

abstract class ForwardingSource(
    @get:JvmName("delegate") val delegate: ByteSource
) : ByteSource {

    /**
     * ERROR-level deprecation makes any call a compile error that points callers to delegate.
     */
    @get:JvmName("-deprecated_delegate")
    @Deprecated(
        message = "moved to val",
        replaceWith = ReplaceWith("delegate"),
        level = DeprecationLevel.ERROR
    ) val deprecated_delegate get() = delegate

    override fun read(sink: Buffer, byteCount: Long): Long = delegate.read(sink, byteCount)

    override fun timeout(): Timeout = delegate.timeout()

    override fun close() = delegate.close()

    override fun toString() = "${javaClass.simpleName}($delegate)"
}
