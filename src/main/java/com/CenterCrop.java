/*
 * Glide bitmap transformation that crops images to the requested size around their center. All
 * instances are interchangeable, because equality depends only on the type and the cache key
 * always receives the same fixed identifier bytes. Cached results produced by any instance
 * therefore match.
 */
package com;

import android.graphics.Bitmap;

import java.security.MessageDigest;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CenterCrop extends BitmapTransformation {
    public static final String ID = "com.bumptech.glide.load.resource.bitmap.CenterCrop";
    /**
     * Encoded once with Key.CHARSET, so every cache-key update writes identical bytes.
     */
    public static final byte[] idBytes = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CenterCrop;
    }

    // All instances are equal, so they share one fixed hash
    @Override
    public int hashCode() {
        return -599754482;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // Delegates scaling and cropping to outWidth by outHeight to TransformationUtils, passing
        // the pool along for bitmap reuse.
        return TransformationUtils.centerCrop(bitmapPool, bitmap, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }
}
