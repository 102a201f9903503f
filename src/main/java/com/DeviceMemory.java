package com;

import android.app.ActivityManager;
import androidx.annotation.NonNull;

/** Provides minimal access to device memory information. */
public final class DeviceMemory {

    /** Returns {@code true} if the device is considered low on RAM. */
    public static boolean isLowRam(@NonNull ActivityManager am) {
        // The platform reports this per device. It does not reflect current free memory.
        return am.isLowRamDevice();
    }
}
