/*
 * Decides whether work that requires a not-roaming network must wait. It reads network state from
 * the shared tracker given by Trackers. hasConstraint selects specs whose required network type is
 * NOT_ROAMING. isConstrained returns true, meaning blocked, when the current state fails that
 * requirement.
 */
package com;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.annotation.NonNull;
import androidx.work.WorkInfo;
import androidx.work.Logger;

public class NetworkNotRoamingController extends ConstraintController<NetworkState> {

    public static final String TAG = Logger.createTag("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkTracker());
    }

    @Override
    public boolean hasConstraint(@NonNull WorkInfo spec) {
        return spec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(@NonNull NetworkState value) {
        // Below API 24 roaming is not checked, so only connectivity matters. For example, a
        // connected roaming network counts as unconstrained there. On newer versions it counts as
        // constrained.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.get().warning(TAG, "Not-roaming network constraint is not supported before API 24, " +
                    "only checking for connected state.");
            return !value.isConnected();
        } else {
            return !value.isConnected() || !value.isNotRoaming();
        }
    }
}
