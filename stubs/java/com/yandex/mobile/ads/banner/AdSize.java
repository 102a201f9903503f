/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by Maven Central): the members the app calls,
 * with no ad network behind them. Every request answers "no ad".
 */
package com.yandex.mobile.ads.banner;

/** The size of a banner in dp. */
public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize flexibleSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("banner size must be positive: " + width + "x" + height);
        }
        return new AdSize(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
