/*
 * Wraps an Okio source so that reads yield its gzip-decompressed bytes.
 */
package com

import okio.GzipSource as GzipStream
import okio.Source as Stream

fun Stream.gzip(): GzipStream = GzipStream(this)
