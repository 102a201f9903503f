package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.ui.view.AdCheckerView;

/**
 * The row that shows one native ad: the ad cell group (the article variant inside an article body,
 * the big one in news lists) holding a NativeAdView built from the big content ad layout.
 * setAdWrapper starts a view binder, each bind* call adds the views of one part of the ad, and the
 * type's extras call hands the binder to the ad. The checkers mark the wrapper impressed once the
 * row comes on screen.
 */
public class ArticleAdView extends RelativeLayout implements ViewVisibilityListener {

    public final boolean isSlider;
    public final RelativeLayout adsLayout;
    public final AdCheckerView topChecker;
    public final AdCheckerView bottomChecker;
    public final NativeContentBigAdBinding adBinding;
    @Nullable
    public final Button callToActionView;

    @Nullable
    public NativeAdsWrapper adWrapper;
    @Nullable
    public NativeAdViewBinder.Builder binderBuilder;
    @Nullable
    public NativeAdViewBinder lastBinder;
    public boolean isPaused;
    public boolean isRefreshPending;

    public ArticleAdView(Context context, boolean isArticleBody, boolean isSlider) {
        super(context);
        this.isSlider = isSlider;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (isArticleBody) {
            NativeYandexAdCellGroupBinding group = NativeYandexAdCellGroupBinding.inflate(inflater, this, true);
            adsLayout = group.adsLayout;
            topChecker = group.topChecker;
            bottomChecker = group.bottomChecker;
        } else {
            NativeYandexAdBigCellGroupBinding group = NativeYandexAdBigCellGroupBinding.inflate(inflater, this, true);
            adsLayout = group.root;
            topChecker = group.topAdChecker;
            bottomChecker = group.bottomAdChecker;
        }
        adBinding = NativeContentBigAdBinding.inflate(inflater, adsLayout, true);
        callToActionView = adBinding.adView.findViewById(R.id.content_call_to_action);
        topChecker.setOnViewVisibilityListener(this);
        bottomChecker.setOnViewVisibilityListener(this);
        clearAd();
    }

    /** Hides the ad and forgets its wrapper. */
    public void clearAd() {
        adWrapper = null;
        binderBuilder = null;
        lastBinder = null;
        adsLayout.setVisibility(View.GONE);
    }

    public void showAd() {
        adsLayout.setVisibility(View.VISIBLE);
    }

    /** One layout serves every ad type, so each type gets the same NativeAdView. */
    @Nullable
    public NativeAdView getNativeAppInstallAdView() {
        return adBinding.nativeAdView;
    }

    @Nullable
    public NativeAdView getNativeContentAdView() {
        return adBinding.nativeAdView;
    }

    @Nullable
    public NativeAdView getNativeImageAdView() {
        return adBinding.nativeAdView;
    }

    public void setAdWrapper(@NonNull NativeAdsWrapper wrapper) {
        adWrapper = wrapper;
        binderBuilder = new NativeAdViewBinder.Builder(adBinding.nativeAdView);
    }

    public void bindCommon() {
        binderBuilder.setAgeView(adBinding.ageView)
                .setSponsoredView(adBinding.sponsoredView)
                .setWarningView(adBinding.warningView)
                .setMediaView(adBinding.imageView);
    }

    public void bindHeader() {
        binderBuilder.setTitleView(adBinding.titleView)
                .setDomainView(adBinding.domainView)
                .setIconView(adBinding.faviconView);
    }

    public void bindDescription() {
        binderBuilder.setBodyView(adBinding.bodyView);
    }

    public void bindAction() {
        binderBuilder.setCallToActionView(callToActionView);
    }

    /** An app install ad has no body text. */
    public void bindAppInstallExtras() {
        adBinding.bodyView.setVisibility(View.GONE);
        adBinding.titleView.setVisibility(View.VISIBLE);
        setActionVisible(true);
        bindToAd();
    }

    /** A content ad has no action button. */
    public void bindContentExtras() {
        adBinding.bodyView.setVisibility(View.VISIBLE);
        adBinding.titleView.setVisibility(View.VISIBLE);
        setActionVisible(false);
        bindToAd();
    }

    /** An image ad has no header. */
    public void bindImageExtras() {
        adBinding.bodyView.setVisibility(View.VISIBLE);
        adBinding.titleView.setVisibility(View.GONE);
        adBinding.domainView.setVisibility(View.GONE);
        adBinding.faviconView.setVisibility(View.GONE);
        setActionVisible(true);
        bindToAd();
    }

    /** Binds the current ad again with the last binder (after a theme change); waits while paused. */
    public void refresh() {
        if (isPaused) {
            isRefreshPending = true;
            return;
        }
        isRefreshPending = false;
        if (adWrapper != null && lastBinder != null) {
            bindAd(adWrapper.getNativeGenericAd(), lastBinder);
        }
    }

    public void pause() {
        isPaused = true;
    }

    public void resume() {
        isPaused = false;
        if (isRefreshPending) {
            refresh();
        }
    }

    public void pauseTracking() {
        topChecker.unregisterListeners();
        bottomChecker.unregisterListeners();
    }

    public void resumeTracking() {
        resumeTracking(topChecker);
        resumeTracking(bottomChecker);
    }

    @Override
    public void onVisibleView() {
        if (adWrapper != null && adWrapper.getNativeGenericAd() != null) {
            adWrapper.setImpressed(true);
        }
    }

    @Override
    public void onInvisibleView() {
    }

    private void resumeTracking(AdCheckerView checker) {
        checker.unregisterListeners();
        checker.getViewTreeObserver().addOnScrollChangedListener(checker);
        checker.getViewTreeObserver().addOnGlobalLayoutListener(checker);
    }

    private void setActionVisible(boolean visible) {
        if (callToActionView != null) {
            callToActionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void bindToAd() {
        if (adWrapper == null || binderBuilder == null) {
            return;
        }
        lastBinder = binderBuilder.build();
        bindAd(adWrapper.getNativeGenericAd(), lastBinder);
    }

    private void bindAd(@Nullable NativeAd ad, NativeAdViewBinder binder) {
        if (ad == null) {
            return;
        }
        try {
            ad.bindNativeAd(binder);
        } catch (NativeAdException e) {
            ErrorLogger.logError(e);
            clearAd();
        }
    }
}
