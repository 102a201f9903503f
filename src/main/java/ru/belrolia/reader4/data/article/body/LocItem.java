/*
 * A Serializable place record with a required title and an optional URL, place name, latitude and
 * longitude. Values come only from the five-argument constructor and are read through getters.
 * Equality and hashing use all five fields. LocItem extends nothing but Object, so there is no
 * base state to include.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

public class LocItem implements Serializable {

    /**
     * Java serialization checks this fixed id when restoring a LocItem, so changing it makes
     * earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -4969679271864364745L;
    @NonNull
    private String mTitle;
    @Nullable
    private String mGeoUrl;
    @Nullable
    private String mGeoName;
    /**
     * Coordinates are kept as strings exactly as supplied; nothing here parses or range-checks
     * them.
     */
    @Nullable
    private String mGeoLatitude;
    @Nullable
    private String mGeoLongitude;

    /**
     * Leaves every field null, including the title marked non-null, so the no-arg path does not
     * meet that annotation on its own.
     */
    public LocItem() {
    }

    public LocItem(@NonNull String title, @Nullable String geoUrl,
                   @Nullable String geoName, @Nullable String geoLatitude,
                   @Nullable String geoLongitude) {
        mTitle = title;
        mGeoUrl = geoUrl;
        mGeoName = geoName;
        mGeoLatitude = geoLatitude;
        mGeoLongitude = geoLongitude;
    }

    @Nullable
    public String getGeoLatitude() {
        return mGeoLatitude;
    }

    @Nullable
    public String getGeoLongitude() {
        return mGeoLongitude;
    }

    @Nullable
    public String getGeoName() {
        return mGeoName;
    }

    @Nullable
    public String getGeoUrl() {
        return mGeoUrl;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTitle, mGeoUrl, mGeoName, mGeoLatitude, mGeoLongitude);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class comparison means an instance of a subclass is never equal to a LocItem.
        if (getClass() != obj.getClass()) {
            return false;
        }
        LocItem item = (LocItem) obj;
        return Objects.equals(mTitle, item.mTitle)
                && Objects.equals(mGeoUrl, item.mGeoUrl)
                && Objects.equals(mGeoName, item.mGeoName)
                && Objects.equals(mGeoLatitude, item.mGeoLatitude)
                && Objects.equals(mGeoLongitude, item.mGeoLongitude);
    }
}
