/*
 * Extends LocationListener and redeclares three provider callbacks with nullness annotations: the
 * provider is non-null and extras are nullable.
 */
package com;

import android.location.LocationListener;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LocationCallbacks extends LocationListener {
    @Override
    void onStatusChanged(@NonNull String provider, int status, @Nullable Bundle extras);

    @Override
    void onProviderEnabled(@NonNull String provider);

    @Override
    void onProviderDisabled(@NonNull String provider);
}
