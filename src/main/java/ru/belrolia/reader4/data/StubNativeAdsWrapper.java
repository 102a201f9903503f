/*
 * Holds a place in an article list for a native ad wrapper, referring to it only by that wrapper's
 * hash code and carrying the layout type to report. Equality and hashing use just those two ints,
 * so two stubs built from the same hash and type are interchangeable.
 */
package ru.belrolia.reader4.data;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

import ru.belrolia.reader4.data.article.IArticle;
import ru.belrolia.reader4.data.article.IBodyItem;

public class StubNativeAdsWrapper implements Serializable, IBodyItem, IArticle {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StubNativeAdsWrapper that = (StubNativeAdsWrapper) o;
        return mAdWrapperHashCode == that.mAdWrapperHashCode && mType == that.mType;
    }

    private final int mAdWrapperHashCode;
    private final int mType;

    /**
     * The hash is stored as given and never resolved here, so the caller must find the matching
     * wrapper itself.
     */
    public StubNativeAdsWrapper(int adWrapperHashCode, int type){
        this.mAdWrapperHashCode = adWrapperHashCode;
        this.mType = type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAdWrapperHashCode, mType);
    }

    @Override
    public int getIntType() {
        return mType;
    }

    @NonNull
    @Override
    public String getType() {
        return "ad";
    }

    public int getAdWrapperHashCode() {
        return mAdWrapperHashCode;
    }

    @Override
    public String toString() {
        return "adWrapper hashcode:" + mAdWrapperHashCode;
    }
}
