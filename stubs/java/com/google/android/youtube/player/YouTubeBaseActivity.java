/*
 * Stand-in for the YouTube Android Player API (not served by a Maven registry): the members the
 * app calls. There is no YouTube player service behind it, so every initialization fails with
 * SERVICE_MISSING and the app falls back to its web player.
 */
package com.google.android.youtube.player;

import android.app.Activity;

/** The activity that hosts YouTubePlayerViews. */
public class YouTubeBaseActivity extends Activity {
}
