/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by Maven Central): the members the app calls,
 * with no ad network behind them. Every request answers "no ad".
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestError;

/** Loads native ads: here every request ends in onAdFailedToLoad with "no ad", on the main thread. */
public class NativeAdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        final NativeAdLoadListener target = listener;
        if (target == null) {
            return;
        }
        final String unit = configuration.getAdUnitId();
        handler.post(() -> target.onAdFailedToLoad(
                new AdRequestError(AdRequestError.CODE_NO_FILL, "no ad for " + unit)));
    }
}
