/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by Maven Central): the members the app calls,
 * with no ad network behind them. Every request answers "no ad".
 */
package com.yandex.mobile.ads.common;

/** Data of a tracked impression; the stand-in never tracks one. */
public interface ImpressionData {
    String getRawData();
}
