/*
 * Feeds the network state from the shared tracker that Trackers supplies for the given context and
 * task executor into constraint checks on scheduled work.
 */
package com;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.annotation.NonNull;
import androidx.work.WorkInfo;

public class NetworkConnectivityController extends ConstraintController<NetworkState> {
    public NetworkConnectivityController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    public boolean isWithinConstraints(@NonNull NetworkState data) {
        // From API 26, a connection that is not validated counts the same as no connection, so the
        // result is true if either holds. Earlier versions look only at whether the network is
        // connected.
        if (Build.VERSION.SDK_INT >= 26) {
            return !data.isConnected() || !data.isValidated();
        } else {
            return !data.isConnected();
        }
    }

    @Override
    public boolean isConnected(@NonNull WorkInfo workInfo) {
        // Only work whose required network type is exactly CONNECTED matches. Other network types,
        // such as UNMETERED, return false.
        return workInfo.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }
}
