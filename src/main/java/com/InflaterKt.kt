/*
 * Wraps a Source so reads return data decompressed by an Inflater.
 */
package com

import java.util.zip.Inflater
import okio.InflaterSource
import okio.Source

public fun Source.inflate(inflater: Inflater = Inflater()): InflaterSource =
  InflaterSource(this, inflater)
