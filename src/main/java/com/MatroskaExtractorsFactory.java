/*
 * Exposes one shared factory for Matroska extractors. The no-argument method delegates to
 * MatroskaExtractor.FACTORY, and the URI-and-headers variant uses the interface default, which
 * calls the no-argument method, so the URI and response headers do not affect the result.
 */
package com;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;

import java.util.List;
import java.util.Map;

/**
 * Factory for {@link MatroskaExtractor} instances.
 */
public final class MatroskaExtractorsFactory implements ExtractorsFactory {

  public static final MatroskaExtractorsFactory INSTANCE = new MatroskaExtractorsFactory();

  @Override
  public final Extractor[] createExtractors() {
    return MatroskaExtractor.FACTORY.createExtractors();
  }

  // ExtractorsFactory implementation.

  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
  }

}
