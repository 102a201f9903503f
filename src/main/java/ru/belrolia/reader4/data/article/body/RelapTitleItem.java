/*
 * Heading item carrying a fixed title plus an optional article id and URL, with integer type 200.
 * A filled flag marks whether the id and URL were supplied. Equality and hashing look only at the
 * title, so items that differ just in id, URL or flag compare equal.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RelapTitleItem extends BaseBodyItem {
    private static final String TAG = RelapTitleItem.class.getSimpleName();

    @Nullable
    private String mUrl;

    @Nullable
    private String mArticleId;

    @Nullable
    private String mTitle;
    private boolean isFilled;

    public RelapTitleItem() {
        super();
        mType = TAG;
        mTitle = "Популярные статьи";
    }

    /**
     * Marks the item filled because both id and URL are now present. The no-arg constructor leaves
     * the flag false and both fields null.
     */
    public RelapTitleItem(@NonNull String articleId, @NonNull String url) {
        this();
        this.mUrl = url;
        this.mArticleId = articleId;
        setFilled(true);
    }

    @Nullable
    public String getArticleId() {
        return mArticleId;
    }

    @Override
    public int getIntType() {
        return 200;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    public boolean isFilled() {
        return isFilled;
    }

    public void setFilled(boolean filled) {
        isFilled = filled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RelapTitleItem)) return false;

        RelapTitleItem that = (RelapTitleItem) o;

        return mTitle != null ? mTitle.equals(that.mTitle) : that.mTitle == null;
    }

    @Override
    public int hashCode() {
        return mTitle != null ? mTitle.hashCode() : 0;
    }
}
