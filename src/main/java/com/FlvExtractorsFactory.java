/*
 * Exposes one shared factory for FLV extractors. The no-argument method delegates to
 * FlvExtractor.FACTORY, and the URI-and-headers variant uses the interface default, which falls
 * back to the no-argument method and ignores both arguments.
 */
package com;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;

import java.util.List;
import java.util.Map;

/**
 * Factory for {@link FlvExtractor} instances.
 */
public final class FlvExtractorsFactory implements ExtractorsFactory {

  public static final FlvExtractorsFactory INSTANCE = new FlvExtractorsFactory();

  @Override
  public final Extractor[] createExtractors() {
    return FlvExtractor.FACTORY.createExtractors();
  }

  // ExtractorsFactory implementation.

  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
  }

}
