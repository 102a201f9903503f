/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by Maven Central): the members the app calls,
 * with no ad network behind them. Every request answers "no ad".
 */
package com.yandex.mobile.ads.nativeads;

/** A view that shows an ad's rating. */
public interface Rating {
    float getRating();

    void setRating(float rating);
}
