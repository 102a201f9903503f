/*
 * Lets callers register or remove listeners for when a Context becomes available, and peek at the
 * current one, which may be null.
 */
package com;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.contextaware.OnContextAvailableListener;

public interface ContextProvider {
    void addOnContextAvailableListener(@NonNull OnContextAvailableListener listener);

    @Nullable
    Context peekAvailableContext();

    void removeOnContextAvailableListener(@NonNull OnContextAvailableListener listener);
}
