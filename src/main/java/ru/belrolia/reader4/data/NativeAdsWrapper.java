/*
 * Wraps a native ad so it can be placed among body items, articles and comments, carrying the
 * generic ad, a slider ad, a timestamp, the feed id and whether an impression has been recorded.
 * Most fields can be changed through setters. Equality and hashing cover the id, generic ad,
 * timestamp, impression flag and feed id, but not the slider ad. The layout code is chosen from
 * the id alone.
 */
package ru.belrolia.reader4.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.SliderAd;

import java.io.Serializable;
import java.util.Objects;

import ru.belrolia.reader4.data.article.IArticle;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.comment.IComment;

public class NativeAdsWrapper implements Serializable, Parcelable, IBodyItem, IArticle, IComment {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NativeAdsWrapper that = (NativeAdsWrapper) o;
        // Timestamp, impression flag, feed id and the generic ad can all change after construction
        // and feed into equals and hashCode, so changing them while the wrapper sits in a
        // hash-based set or map makes it unfindable there.
        return timestamp == that.timestamp && isImpressed == that.isImpressed && mId.equals(that.mId) && Objects.equals(feedId,
                that.feedId) && Objects.equals(nativeGenericAd, that.nativeGenericAd);
    }

    @NonNull
    private final String mId;

    @Nullable
    private NativeAd nativeGenericAd;

    /**
     * The slider ad is left out of equals, hashCode, toString and the parcel constructor, so two
     * wrappers that differ only in this field compare equal.
     */
    private SliderAd nativeAdUnit;

    private long timestamp;

    @Nullable
    private String feedId;

    public boolean isImpressed() {
        return isImpressed;
    }

    public void setImpressed(boolean impressed) {
        isImpressed = impressed;
    }

    private boolean isImpressed;

    public NativeAdsWrapper(@NonNull String id, @Nullable NativeAd ad, @Nullable SliderAd sliderAd, long timestamp) {
        this.mId = id;
        this.nativeGenericAd = ad;
        this.nativeAdUnit = sliderAd;
        this.timestamp = timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, nativeGenericAd, timestamp, isImpressed, feedId);
    }

    @Override
    public int getIntType() {
        // Returns 240 when the id matches the fixed string, compared ignoring case, and 230 for
        // any other id.
        return ("YOUR_SLIDER_AD_UNIT_ID".equalsIgnoreCase(mId) || "YOUR_SLIDER_AD_UNIT_ID".equalsIgnoreCase(mId)) ? 240 : 230;
    }

    @NonNull
    @Override
    public String getType() {
        return "ad";
    }

    @NonNull
    public String getId() {
        return mId;
    }

    @Nullable
    public NativeAd getNativeGenericAd() {
        return nativeGenericAd;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setNativeGenericAd(@Nullable NativeAd nativeGenericAd) {
        this.nativeGenericAd = nativeGenericAd;
    }

    public void setId(String id) {
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "id:" + mId + ", time:" + timestamp + ", " + nativeGenericAd;
    }

    @Nullable
    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(@Nullable String feedId) {
        this.feedId = feedId;
    }

    /**
     * Restores the id, generic ad, timestamp and impression flag in that order, the flag from one
     * byte where any non-zero value means true; feedId and the slider ad stay null.
     */
    public NativeAdsWrapper(Parcel in) {
        mId = in.readString();
        nativeGenericAd = in.readParcelable(NativeAd.class.getClassLoader());
        timestamp = in.readLong();
        isImpressed = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Nullable
    public SliderAd getNativeAdUnit() {
        return nativeAdUnit;
    }

    public void setNativeAdUnit(@Nullable SliderAd nativeAdUnit) {
        this.nativeAdUnit = nativeAdUnit;
    }

    public static final Parcelable.Creator<NativeAdsWrapper> CREATOR =
            new Parcelable.Creator<NativeAdsWrapper>() {
        @Override
        public NativeAdsWrapper createFromParcel(Parcel in) {
            return new NativeAdsWrapper(in);
        }

        @Override
        public NativeAdsWrapper[] newArray(int size) {
            return new NativeAdsWrapper[size];
        }
    };
}
