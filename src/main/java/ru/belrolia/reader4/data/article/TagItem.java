package ru.belrolia.reader4.data.article;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

/**
 * One tag of an article (or a programme shown as a tag): its issuer, id and title, an optional
 * page url, the url of the article it was read from, and its type (TYPE_SUPERTAG for supertags).
 * Two tags are equal when issuer and id match.
 */
public class TagItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int TYPE_TAG = 10;
    public static final int TYPE_SUPERTAG = 20;

    @NonNull
    private final String mIssuer;
    @NonNull
    private final String mId;
    @NonNull
    private final String mTitle;
    @Nullable
    private final String mUrl;
    @Nullable
    private String mUrlref;
    private int mType = TYPE_TAG;

    public TagItem(@NonNull String issuer, @NonNull String id, @NonNull String title, @Nullable String url) {
        mIssuer = issuer;
        mId = id;
        mTitle = title;
        mUrl = url;
    }

    @NonNull
    public String getIssuer() {
        return mIssuer;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    @Nullable
    public String getUrlref() {
        return mUrlref;
    }

    public void setUrlref(@Nullable String urlref) {
        mUrlref = urlref;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public boolean isSuper() {
        return mType == TYPE_SUPERTAG;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TagItem tagItem = (TagItem) o;
        return mIssuer.equals(tagItem.mIssuer) && mId.equals(tagItem.mId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mIssuer, mId);
    }
}
