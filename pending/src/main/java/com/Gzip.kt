package com

/**
 * Each call wraps the receiver in a new GzipStream.
 */
fun Stream.gzip(): GzipStream = GzipStream(this)
