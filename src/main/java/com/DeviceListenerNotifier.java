/*
 * Offers two notification helpers for an ExoPlayer DeviceListener; their bodies ignore every
 * argument, so calling them has no effect.
 */
package com;

import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.device.DeviceListener;

public final class DeviceListenerNotifier {
    public static void notifyDeviceInfo(DeviceListener listener, DeviceInfo deviceInfo) {
        // Default implementation does nothing.
    }

    public static void notifyDeviceVolume(DeviceListener listener, int volume, boolean muted) {
        // Default implementation does nothing.
    }
}
