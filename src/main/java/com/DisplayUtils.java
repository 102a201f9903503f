package com;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp/px conversion. The calls without a context read the system display, so they
 * work before any activity exists.
 */
public class DisplayUtils {

    /** Smallest width in dp from which a screen counts as a tablet. */
    private static final int TABLET_MIN_WIDTH_DP = 600;
    /** Smallest width in dp from which a tablet counts as a big one. */
    private static final int BIG_TABLET_MIN_WIDTH_DP = 720;
    /** Screens narrower than this, in dp, are small. */
    private static final int SMALL_SCREEN_MAX_WIDTH_DP = 360;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    private static Configuration configuration() {
        return Resources.getSystem().getConfiguration();
    }

    /**
     * Rounded to the nearest pixel: 25 dp at density 2.0 gives 50.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * metrics().density);
    }

    /**
     * The same for a whole number of dp, so Kotlin callers can pass an Int.
     */
    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int pxToDp(int px) {
        return Math.round(px / metrics().density);
    }

    /**
     * A space given in dp, in pixels of this screen.
     */
    public static int getSpaceInDP(int dp) {
        return dpToPx(dp);
    }

    public static float getScreenDensity() {
        return metrics().density;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Whether the news feeds carry native ad cells. Neither the handshake nor the engine settings
     * name a switch for them and this build has no ad network, so the feeds get no ad (the
     * handshake's "htmlads" flag is about HTML ads, not these cells).
     */
    public static boolean isAdsEnabled() {
        return false;
    }

    public static boolean isTablet() {
        return configuration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isPhone() {
        return !isTablet();
    }

    public static boolean isBigTablet() {
        return configuration().smallestScreenWidthDp >= BIG_TABLET_MIN_WIDTH_DP;
    }

    public static boolean isSmallScreen() {
        return configuration().smallestScreenWidthDp < SMALL_SCREEN_MAX_WIDTH_DP;
    }

    /**
     * The screen size class of the activity's configuration (Configuration.SCREENLAYOUT_SIZE_*).
     */
    public static int isLargeScreen(Activity activity) {
        return activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /**
     * True while the screen is in portrait, the orientation the layouts are made for.
     */
    public static boolean isDefaultOrientation() {
        return configuration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2) of the given context.
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthInDpi() {
        return configuration().screenWidthDp;
    }

    public static int getMaxScreenDimension() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    /**
     * Height of the status bar, by which a panel slid up must also be moved.
     */
    public static int getOffset() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Scales width x height to the given width, keeping the ratio: {@code {800, 600}} at 400 gives
     * {@code {400, 300}}. A zero width or height gives the target size as a square.
     */
    public static int[] getScaledDimension(int width, int height, int targetWidth) {
        if (width <= 0 || height <= 0) {
            return new int[]{targetWidth, targetWidth};
        }
        return new int[]{targetWidth, Math.round((float) height * targetWidth / width)};
    }
}
