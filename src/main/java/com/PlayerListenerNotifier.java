/*
 * Gathers static notification points, one per ExoPlayer Player.EventListener event, each taking
 * the listener plus that event's data. Every body is empty: none calls the listener or reads its
 * arguments, so each call returns at once with no effect. The methods may be called in any order
 * or with null arguments. Those marked @Deprecated compile and run the same way but raise
 * deprecation warnings at call sites.
 */
package com;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;
import androidx.annotation.Nullable;

public final class PlayerListenerNotifier {

    public static void notifyLoadingChanged(Player.EventListener eventListener, boolean isLoading) {
    }

    @Deprecated
    public static void notifyDeprecatedPlayingChanged(Player.EventListener eventListener, boolean isPlaying) {
    }

    /**
     * The reason code is accepted but not examined, and the annotation allows a null mediaItem.
     */
    public static void notifyMediaItemTransition(Player.EventListener eventListener, @Nullable MediaItem mediaItem, int reason) {
    }

    public static void notifyMediaMetadataChanged(Player.EventListener eventListener, MediaMetadata mediaMetadata) {
    }

    public static void notifyAvailableCommandsChanged(Player.EventListener eventListener, Player.Commands availableCommands) {
    }

    /**
     * Receives the player and its Events set, but queries neither.
     */
    public static void notifyEventsChanged(Player.EventListener eventListener, Player player, Player.Events events) {
    }

    public static void notifyShuffleModeChanged(Player.EventListener eventListener, boolean shuffleModeEnabled) {
    }

    /**
     * Neither the flag nor the reason reaches the listener.
     */
    public static void notifyPlayWhenReadyChanged(Player.EventListener eventListener, boolean playWhenReady, int reason) {
    }

    public static void notifyPlaybackParametersChanged(Player.EventListener eventListener, PlaybackParameters playbackParameters) {
    }

    public static void notifyRepeatModeChanged(Player.EventListener eventListener, int repeatMode) {
    }

    public static void notifyPlaybackStateChanged(Player.EventListener eventListener, int playbackState) {
    }

    /**
     * The error is neither rethrown nor logged; it is dropped.
     */
    public static void notifyPlayerError(Player.EventListener eventListener, ExoPlaybackException error) {
    }

    @Deprecated
    public static void notifyDeprecatedPlayerStateChanged(Player.EventListener eventListener, boolean playWhenReady, int playbackState) {
    }

    @Deprecated
    public static void notifyDeprecatedPlaybackStateChanged(Player.EventListener eventListener, int playbackState) {
    }

    /**
     * The old and new PositionInfo and the reason are all discarded.
     */
    public static void notifyPositionDiscontinuity(Player.EventListener eventListener, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    public static void notifyAudioSessionIdChanged(Player.EventListener eventListener, int audioSessionId) {
    }

    @Deprecated
    public static void notifySeekCompleted(Player.EventListener eventListener) {
    }

    public static void notifySkipSilenceChanged(Player.EventListener eventListener, boolean skipSilenceEnabled) {
    }

    /**
     * The cue list is raw-typed, so any List is accepted without element checks.
     */
    public static void notifyCuesChanged(Player.EventListener eventListener, List cuesWithTiming) {
    }

    public static void notifyTimelineChanged(Player.EventListener eventListener, Timeline timeline, int reason) {
    }

    @Deprecated
    public static void notifyDeprecatedTimelineChanged(Player.EventListener eventListener, Timeline timeline, @Nullable Object manifest, int reason) {
    }

    /**
     * Track groups and selections pass through unread.
     */
    public static void notifyTracksUpdated(Player.EventListener eventListener, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }
}
