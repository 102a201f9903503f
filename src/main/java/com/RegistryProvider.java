/*
 * Lets an implementer hand out its ActivityResultRegistry, which must not be null.
 */
package com;

import androidx.activity.result.ActivityResultRegistry;
import androidx.annotation.NonNull;

/**
 * Provides an {@link ActivityResultRegistry}.
 */

public interface RegistryProvider {
    @NonNull
    ActivityResultRegistry getActivityResultRegistry();
}
