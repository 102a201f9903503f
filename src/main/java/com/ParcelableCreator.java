/*
 * Builds objects from a Parcel with a supplied class loader, and builds typed arrays of them.
 */
package com;

import android.os.Parcel;

@Deprecated
public interface ParcelableCreator<T>
{
    public T createFromParcel(Parcel source, ClassLoader loader);

    public T[] newArray(int size);
}
