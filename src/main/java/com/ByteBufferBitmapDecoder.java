/*
 * Lets a Glide Downsampler decode Bitmaps from ByteBuffers. Each buffer is exposed as an
 * InputStream and handed, with the requested size and options, to the shared downsampler. The same
 * downsampler also decides whether a given buffer is supported.
 */
package com;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.ByteBufferUtil;

/**
 * A {@link ResourceDecoder} that decodes {@link Bitmap}s from {@link ByteBuffer ByteBuffers}.
 */
public class ByteBufferBitmapDecoder implements ResourceDecoder<java.nio.ByteBuffer, Bitmap> {
    public final com.bumptech.glide.load.resource.bitmap.Downsampler downsampler;

    public ByteBufferBitmapDecoder(com.bumptech.glide.load.resource.bitmap.Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull ByteBuffer source, int width, int height,
                                   @NonNull Options options) throws IOException {
        // The Downsampler reads streams, so the buffer is exposed as one; width and height pass
        // through unchanged as the requested target size.
        InputStream is = ByteBufferUtil.toStream(source);
        return downsampler.decode(is, width, height, options);
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) {
        return downsampler.handles(source);
    }
}
