package com

import java.io.IOException
import java.util.zip.Deflater
import okio.Buffer
import okio.BufferedSink
import okio.Segment
import okio.SegmentPool
import okio.Sink
import okio.buffer
import okio.checkOffsetAndCount
import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

/**
 * A sink that uses DEFLATE to compress data written to another sink.
 */
class DeflaterSink : Sink {

    @JvmField val sink: BufferedSink
    @JvmField val deflater: Deflater
    @JvmField var closed: Boolean = false

    constructor(sink: BufferedSink, deflater: Deflater) {
        this.sink = sink
        this.deflater = deflater
    }

    constructor(sink: Sink, deflater: Deflater) : this(sink.buffer(), deflater)

    override fun timeout() = sink.timeout()

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // Rejects a negative byteCount or one larger than source.size before any bytes are
        // consumed.
        checkOffsetAndCount(source.size, 0, byteCount)

        var byteCount = byteCount
        while (byteCount > 0) {
            // Share bytes from the head segment of 'source' with the deflater.
            val head = source.head!!
            // At most one segment per pass: the deflater reads the head segment's array in place,
            // without copying.
            val toDeflate = Math.min(byteCount, (head.limit - head.pos).toLong()).toInt()
            deflater.setInput(head.data, head.pos, toDeflate)

            // Deflate those bytes into sink.
            deflate(false)

            // Mark those bytes as read.
            source.size -= toDeflate.toLong()
            head.pos += toDeflate
            // Recycling is safe here because deflate(false) returned only once the deflater needed
            // input, so it no longer reads this array.
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }

            byteCount -= toDeflate.toLong()
        }
    }

    /**
     * @param syncFlush if true this completes the current deflate segment and writes sync markers to
     * the stream. The output till now will be decompressible up till the point of the sync marker.
     */
    @IgnoreJRERequirement
    @Throws(IOException::class)
    fun deflate(syncFlush: Boolean) {
        val buffer = sink.buffer
        while (true) {
            // Guarantees at least one free byte in the tail segment to deflate into.
            val c = buffer.writableSegment(1)

            val deflated = if (syncFlush) {
                deflater.deflate(c.data, c.limit, Segment.SIZE - c.limit, Deflater.SYNC_FLUSH)
            } else {
                deflater.deflate(c.data, c.limit, Segment.SIZE - c.limit)
            }

            // A zero result while input remains loops again; the method returns only when nothing
            // was produced and all input is consumed.
            if (deflated > 0) {
                c.limit += deflated
                buffer.size += deflated.toLong()
                sink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                if (c.pos == c.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    buffer.head = c.pop()
                    SegmentPool.recycle(c)
                }
                return
            }
        }
    }

    @Throws(IOException::class)
    fun finishDeflate() {
        // After finish(), the next deflate call writes the remaining data and the stream trailer.
        deflater.finish()
        deflate(false)
    }

    @Throws(IOException::class)
    override fun flush() {
        deflate(true /* syncFlush */)
        sink.flush()
    }

    @Throws(IOException::class)
    override fun close() {
        // A second close does nothing.
        if (closed) return

        // Emit deflated data to the underlying sink. If this fails, we still need
        // to close the deflater and the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            finishDeflate()
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        // Set even when a step failed, so a later close does not end the deflater again.
        closed = true

        // Only the first failure is rethrown; later ones are dropped.
        if (thrown != null) throw thrown
    }

    override fun toString() = "DeflaterSink($sink)"
}
