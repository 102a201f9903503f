/*
 * Adapts a ParcelableCreator to Android's Parcelable.ClassLoaderCreator, so its two-argument
 * createFromParcel can serve as a standard CREATOR.
 */
package com;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class ParcelableUtils {
  @Deprecated
  public static <T> Parcelable.Creator<T> createCreator(ParcelableCreator<T> creator) {
    return new ParcelableCreatorAdapter<T>(creator);
  }

  public static class ParcelableCreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T> {
    public final ParcelableCreator<T> delegate;

    public ParcelableCreatorAdapter(ParcelableCreator<T> delegate) {
      this.delegate = delegate;
    }

    @Override
    public T createFromParcel(Parcel source) {
      // With no loader given, null is forwarded, so both overloads reach the same delegate method.
      return delegate.createFromParcel(source, null);
    }

    @Override
    public T createFromParcel(Parcel source, ClassLoader loader) {
      return delegate.createFromParcel(source, loader);
    }

    @Override
    public T[] newArray(int size) {
      return delegate.newArray(size);
    }
  }
}
