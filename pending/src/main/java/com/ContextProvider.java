package com;

import android.content.Context;

public interface ContextProvider {
    void addOnContextAvailableListener(@NonNull OnContextAvailableListener listener);

    /**
     * May return null when no context is available yet.
     */
    @Nullable2
    Context peekAvailableContext();

    void removeOnContextAvailableListener(@NonNull OnContextAvailableListener listener);
}
