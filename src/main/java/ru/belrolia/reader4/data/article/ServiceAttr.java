/*
 * A serializable set of service attributes: a sort key string, a status string, and creation and
 * update times as longs. Each field is private and only has a getter, and the empty constructor
 * leaves the strings null and the times zero.
 */
package ru.belrolia.reader4.data.article;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class ServiceAttr implements Serializable {
    private String mArticleToRequestSortkey;
    private String mArticleToRequestStatus;
    private long mCreatedAt;
    private long mUpdatedAt;

    public ServiceAttr() {
    }

    @Nullable
    public String getArticleToRequestSortkey() {
        return mArticleToRequestSortkey;
    }

    @NonNull
    public String getArticleToRequestStatus() {
        return mArticleToRequestStatus;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }
}
