/*
 * Applies a Glide bitmap transformation that rounds each corner with its own radius. equals,
 * hashCode and the disk cache key are all derived from the same four radii, so Glide treats two
 * instances with equal radii as the same transformation and can reuse their cached results.
 */
package com;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** An {@link BitmapTransformation} that rounds each of the four corners by its own radius. */
public final class GranularRoundedCorners extends BitmapTransformation {
    public static final String ID = "com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners";
    /**
     * These bytes of the identifier string are written into the digest before the radii. That
     * keeps this transformation's cache keys apart from those of other transformations with the
     * same numbers.
     */
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    public final float topLeft;
    public final float topRight;
    public final float bottomRight;
    public final float bottomLeft;

    public GranularRoundedCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    public Bitmap transform(
            @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used. Only the four radii shape the result, and they are
        // passed in the same clockwise order as the constructor.
        return TransformationUtils.roundedCorners(pool, toTransform, topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GranularRoundedCorners) {
            GranularRoundedCorners other = (GranularRoundedCorners) o;
            // Floats are compared with ==, so radii that differ by any amount, however small, make
            // the instances unequal and give them separate cache entries.
            return this.topLeft == other.topLeft
                    && this.topRight == other.topRight
                    && this.bottomRight == other.bottomRight
                    && this.bottomLeft == other.bottomLeft;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A fixed seed is combined with the topLeft hash, and then each other radius is folded in,
        // in the same order that equals compares them.
        int result = Util.hashCode(-2013597734, Util.hashCode(this.topLeft));
        result = Util.hashCode(this.topRight, result);
        result = Util.hashCode(this.bottomRight, result);
        result = Util.hashCode(this.bottomLeft, result);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Four 4-byte floats fill the 16-byte buffer exactly, in ByteBuffer's default big-endian
        // order. Changing any radius therefore changes the digest.
        byte[] radiusData =
                ByteBuffer.allocate(16)
                        .putFloat(topLeft)
                        .putFloat(topRight)
                        .putFloat(bottomRight)
                        .putFloat(bottomLeft)
                        .array();
        messageDigest.update(radiusData);
    }
}
