/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by Maven Central): the members the app calls,
 * with no ad network behind them. Every request answers "no ad".
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/** Which views of a NativeAdView show which part of an ad. */
public final class NativeAdViewBinder {
    private final NativeAdView nativeAdView;
    private final Builder builder;

    private NativeAdViewBinder(Builder builder) {
        this.nativeAdView = builder.nativeAdView;
        this.builder = builder;
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public MediaView getMediaView() {
        return builder.mediaView;
    }

    public static final class Builder {
        private final NativeAdView nativeAdView;
        private TextView ageView;
        private TextView sponsoredView;
        private MediaView mediaView;
        private ImageView iconView;
        private TextView titleView;
        private TextView bodyView;
        private TextView domainView;
        private TextView warningView;
        private Button callToActionView;

        public Builder(NativeAdView nativeAdView) {
            this.nativeAdView = nativeAdView;
        }

        public Builder setAgeView(TextView view) {
            ageView = view;
            return this;
        }

        public Builder setSponsoredView(TextView view) {
            sponsoredView = view;
            return this;
        }

        public Builder setMediaView(MediaView view) {
            mediaView = view;
            return this;
        }

        public Builder setIconView(ImageView view) {
            iconView = view;
            return this;
        }

        public Builder setTitleView(TextView view) {
            titleView = view;
            return this;
        }

        public Builder setBodyView(TextView view) {
            bodyView = view;
            return this;
        }

        public Builder setDomainView(TextView view) {
            domainView = view;
            return this;
        }

        public Builder setWarningView(TextView view) {
            warningView = view;
            return this;
        }

        public Builder setCallToActionView(Button view) {
            callToActionView = view;
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
