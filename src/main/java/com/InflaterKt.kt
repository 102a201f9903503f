package com

import java.util.zip.Inflater

/**
 * Each call that omits the inflater gets its own new default Inflater.
 */
public fun ByteSource.inflate(inflater: Inflater = Inflater()): InflaterSource =
  InflaterSource(this, inflater)
