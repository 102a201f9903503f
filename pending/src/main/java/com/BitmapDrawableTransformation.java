/*
 * Adapts a Bitmap transformation so it can run on Drawable resources. transform converts the
 * drawable to a bitmap resource using a bitmap pool, hands it to the wrapped transformation, and
 * wraps a changed result back into a drawable resource. When conversion yields nothing, isRequired
 * decides between throwing and passing the input through. Disk key, equals and hashCode all come
 * from the wrapped transformation alone.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Applies a {@link Bitmap} {@link Transformation} to any {@link Drawable} that can be
 * converted to a Bitmap.
 */
public class BitmapDrawableTransformation implements Transformation<Drawable> {
  public final Transformation<Bitmap> wrapped;
  /**
   * When true, a drawable that cannot be converted makes transform throw; when false it is
   * returned unchanged.
   */
  public final boolean isRequired;

  public BitmapDrawableTransformation(Transformation<Bitmap> wrapped, boolean isRequired) {
    this.wrapped = wrapped;
    this.isRequired = isRequired;
  }
  
  public Transformation<BitmapDrawable> asBitmapDrawable() {
    // Unchecked cast through the raw type returns this same instance typed for BitmapDrawable,
    // with no wrapper object.
    return (Transformation<BitmapDrawable>) (Transformation) this;
  }

  @NonNull
  @Override
  public Resource<Drawable> transform(
      @NonNull Context context,
      @NonNull Resource<Drawable> resource,
      int outWidth,
      int outHeight) {

    BitmapPool bitmapPool = com.bumptech.glide.u2beu2c6u2c6u2c6u2be.ʻ(context).ʾ();
    Drawable drawable = resource.get();
    Resource<Bitmap> bitmapResource =
        DrawableToBitmapConverter.convert(
            bitmapPool,
            drawable,
            outWidth,
            outHeight);
    if (bitmapResource != null) {
      final Resource<Bitmap> transformed = wrapped.transform(context, bitmapResource, outWidth, outHeight);
      // If the wrapped transformation returned the very same resource, nothing changed. The
      // converted bitmap resource is recycled and the caller's original drawable resource is
      // returned.
      if (!transformed.equals(bitmapResource)) {
        return toDrawableResource(context, transformed);
      } else {
        transformed.recycle();
        return resource;
      }
    } else if (isRequired) {
      throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
    } else {
      // We can't convert the drawable into a bitmap, so return the drawable unchanged.
      return resource;
    }
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Only the wrapped transformation feeds the key, matching equals and hashCode, which also
    // ignore isRequired.
    wrapped.updateDiskCacheKey(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof BitmapDrawableTransformation) {
      BitmapDrawableTransformation other = (BitmapDrawableTransformation) o;
      return wrapped.equals(other.wrapped);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return wrapped.hashCode();
  }
  
  public final Resource<Drawable> toDrawableResource(Context context, Resource<Bitmap> bitmapResource) {

    return (Resource<Drawable>) (Resource) BitmapDrawableResource.create(context.getResources(), bitmapResource);
  }
}
