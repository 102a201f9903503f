/*
 * Provides a static selection-change callback that does nothing with its parameter.
 */
package com;

public final class TrackSelectionHelper {

    // Intentionally empty.
    public static void onSelectionChanged(com.yandex.mobile.ads.exo.trackselection.d parameters) {
    }
}
