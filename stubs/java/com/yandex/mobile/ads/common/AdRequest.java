/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by Maven Central): the members the app calls,
 * with no ad network behind them. Every request answers "no ad".
 */
package com.yandex.mobile.ads.common;

/** A banner ad request. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
