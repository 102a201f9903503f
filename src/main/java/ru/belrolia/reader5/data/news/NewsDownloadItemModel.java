package ru.belrolia.reader5.data.news;

import androidx.annotation.Nullable;

import java.util.Objects;

import ru.belrolia.reader4.data.article.IArticle;

/**
 * The "load more" row at the end of a feed list; it stands for the NextPageItem of the block
 * whose hash code it keeps. Equality leaves out the in-progress flag: the row of a list rebuilt
 * after a failed page equals the one shown, so the adapter does not ask for that page again.
 */
public class NewsDownloadItemModel implements IArticle {
    @Nullable
    private final String mFeedId;
    private final int mNextPageHash;
    private boolean isInProgress = false;

    public NewsDownloadItemModel(@Nullable String feedId, int nextPageHash) {
        mFeedId = feedId;
        mNextPageHash = nextPageHash;
    }

    @Nullable
    public String getFeedId() {
        return mFeedId;
    }

    public int getNextPageHash() {
        return mNextPageHash;
    }

    public boolean isInProgress() {
        return isInProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.isInProgress = inProgress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewsDownloadItemModel that = (NewsDownloadItemModel) o;
        return mNextPageHash == that.mNextPageHash &&
                Objects.equals(mFeedId, that.mFeedId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mFeedId, mNextPageHash);
    }
}
