/*
 * Declares a closeable byte source that reads into an okio Buffer and exposes its Timeout.
 */
package com

import java.io.Closeable
import java.io.IOException
import okio.Buffer
import okio.Timeout

interface ByteSource : Closeable {

    fun timeout(): Timeout

    @Throws(IOException::class)
    fun read(sink: Buffer, byteCount: Long): Long

    @Throws(IOException::class)
    override fun close()

}
