package com;

import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwner extends ComponentOwner {
    /**
     * Must never return null.
     */
    @NotNull
    SavedStateRegistry getSavedStateRegistry();
}
