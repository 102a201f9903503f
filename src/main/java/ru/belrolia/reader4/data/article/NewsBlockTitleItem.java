/*
 * Immutable title entry for a block of news, carrying a required title and an optional target list
 * id and URL, so it can stand wherever IArticle is accepted. The one-argument constructor leaves
 * both targets null.
 */
package ru.belrolia.reader4.data.article;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class NewsBlockTitleItem implements IArticle {
    private static final String TAG = "NewsBlockTitleItem";
    @Nullable
    private final String mTargetListId;
    @NonNull
    private final String mTitle;
    @Nullable
    private final String mTargetUrl;

    public NewsBlockTitleItem(@NonNull String title) {
        this.mTitle = title;
        this.mTargetListId = null;
        this.mTargetUrl = null;
    }

    public NewsBlockTitleItem(@NonNull String title, @Nullable String targetListId, @Nullable String targetUrl) {

        this.mTitle = title;
        this.mTargetListId = targetListId;
        this.mTargetUrl = targetUrl;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public String getTargetListId() {
        return mTargetListId;
    }

    @Nullable
    public String getTargetUrl() {
        return mTargetUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewsBlockTitleItem that = (NewsBlockTitleItem) o;

        // mTitle is read without a null check, relying on the constructors receiving a non-null
        // title.
        if (!mTitle.equals(that.mTitle)) return false;
        if (!Objects.equals(mTargetListId, that.mTargetListId))
            return false;
        return Objects.equals(mTargetUrl, that.mTargetUrl);
    }

    /**
     * Folds the three fields with the multiplier 31, a null target adding 0, so the result equals
     * 31*(31*titleHash + listIdHash) + urlHash and agrees with equals.
     */
    @Override
    public int hashCode() {
        int result = mTitle.hashCode();
        result = 31 * result + (mTargetListId != null ? mTargetListId.hashCode() : 0);
        result = 31 * result + (mTargetUrl != null ? mTargetUrl.hashCode() : 0);
        return result;
    }
}
