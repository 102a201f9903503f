/*
 * Represents an HTML ad slot that can be placed among body items, articles and comments, since it
 * implements all three item interfaces. The slot is identified only by its id: equality, hashing
 * and parceling all use that one string, while the type code and type name it reports are
 * constants.
 */
package ru.belrolia.reader4.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

import ru.belrolia.reader4.data.article.IArticle;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.comment.IComment;

public class HtmlAdsWrapper implements Serializable, Parcelable, IBodyItem, IArticle, IComment {
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HtmlAdsWrapper that = (HtmlAdsWrapper) o;
        // Two wrappers are equal exactly when their ids are equal, so two wrappers for the same
        // slot collapse into one in sets and match each other in list removals.
        return Objects.equals(mId, that.mId);
    }

    @NonNull
    private final String mId;

    public HtmlAdsWrapper(@NonNull String id){
        this.mId = id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId);
    }

    @Override
    public int getIntType() {
        return 260;
    }

    @NonNull
    @Override
    public String getType() {
        return "web_ad";
    }

    @NonNull
    public String getId() {
        return mId;
    }

    /**
     * Reads back the single string that writeToParcel writes; if fields are added, both methods
     * must read and write them in the same order.
     */
    public HtmlAdsWrapper(Parcel in) {
        mId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
    }

    public static final Parcelable.Creator<HtmlAdsWrapper> CREATOR =
            new Parcelable.Creator<HtmlAdsWrapper>() {
        @Override
        public HtmlAdsWrapper createFromParcel(Parcel in) {
            return new HtmlAdsWrapper(in);
        }

        @Override
        public HtmlAdsWrapper[] newArray(int size) {
            return new HtmlAdsWrapper[size];
        }
    };

}
