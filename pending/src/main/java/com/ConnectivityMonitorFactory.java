/*
 * Picks a network monitor for a context. When ACCESS_NETWORK_STATE is granted to the context, it
 * builds a DefaultNetworkMonitor wired to the given change listener. Otherwise it builds a
 * FallbackNetworkMonitor, which receives neither the context nor the listener.
 */
package com;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import androidx.annotation.NonNull;

/**
 * Creates a {@link DefaultNetworkMonitor} only if the app has the
 * {@link ConnectivityMonitorFactory#ACCESS_NETWORK_STATE_PERMISSION} permission, otherwise
 * returns a {@link FallbackNetworkMonitor}.
 */
public class ConnectivityMonitorFactory implements NetworkMonitorFactory {
    public static final String TAG = "ConnectivityMonitor";
    public static final String ACCESS_NETWORK_STATE_PERMISSION = "android.permission.ACCESS_NETWORK_STATE";

    @NonNull
    @Override
    public NetworkMonitor createMonitor(
            @NonNull Context context, @NonNull NetworkMonitor.ChangeListener listener) {
        // ContextCompat reports the current grant state, and anything other than
        // PERMISSION_GRANTED selects the fallback monitor.
        boolean hasPermission =
                androidx.core.content.ContextCompat.checkSelfPermission(context, ACCESS_NETWORK_STATE_PERMISSION)
                        == PackageManager.PERMISSION_GRANTED;
        Log.isLoggable(TAG, Log.DEBUG);
        return hasPermission
                ? new DefaultNetworkMonitor(context, listener)
                : new FallbackNetworkMonitor();
    }
}
