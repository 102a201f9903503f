/*
 * A lifecycle owner that also exposes a SavedStateRegistry for saving and restoring state.
 */
package com;

import androidx.savedstate.SavedStateRegistry;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

public interface SavedStateOwner extends LifecycleOwner {
    @NonNull
    SavedStateRegistry getSavedStateRegistry();
}
