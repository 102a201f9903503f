/*
 * Returns null for any adapter and player, so no notification content text comes from here.
 */
package com;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import androidx.annotation.Nullable;

public final class PlayerNotificationText {

    @Nullable
    public static CharSequence currentContentText(final PlayerNotificationManager.MediaDescriptionAdapter adapter, final Player player) {
        return null;
    }
}
