/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by Maven Central): the members the app calls,
 * with no ad network behind them. Every request answers "no ad".
 */
package com.yandex.mobile.ads.nativeads;

/** Thrown when an ad cannot be bound to its views. */
public class NativeAdException extends Exception {
    public NativeAdException(String message) {
        super(message);
    }
}
