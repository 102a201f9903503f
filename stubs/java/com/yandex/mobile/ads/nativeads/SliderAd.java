/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by Maven Central): the members the app calls,
 * with no ad network behind them. Every request answers "no ad".
 */
package com.yandex.mobile.ads.nativeads;

import java.util.List;

/** A group of native ads shown as slides; never loaded by the stand-in. */
public interface SliderAd {
    List<NativeAd> getNativeAds();
}
