package ru.belrolia.reader4.data.article;

import com.je1;
import com.pf1;

import java.util.Objects;

/**
 * An immutable title row in a news list, with an optional target list id and URL.
 */
public class NewsBlockTitleItem implements IArticle {
    private static final String TAG = "NewsBlockTitleItem";
    @pf1
    private final String mTargetListId;
    @je1
    private final String mTitle;
    @pf1
    private final String mTargetUrl;

    /**
     * A title with no target: both targets are null.
     */
    public NewsBlockTitleItem(@je1 String title) {
        this.mTitle = title;
        this.mTargetListId = null;
        this.mTargetUrl = null;
    }

    public NewsBlockTitleItem(@je1 String title, @pf1 String targetListId, @pf1 String targetUrl) {

        this.mTitle = title;
        this.mTargetListId = targetListId;
        this.mTargetUrl = targetUrl;
    }

    @je1
    public String getTitle() {
        return mTitle;
    }

    @pf1
    public String getTargetListId() {
        return mTargetListId;
    }

    @pf1
    public String getTargetUrl() {
        return mTargetUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewsBlockTitleItem that = (NewsBlockTitleItem) o;

        // mTitle must be non-null on this object. A null title on the other object simply gives
        // false.
        if (!mTitle.equals(that.mTitle)) return false;
        if (!Objects.equals(mTargetListId, that.mTargetListId))
            return false;
        return Objects.equals(mTargetUrl, that.mTargetUrl);
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual 31 multiplier, and a null target counts as 0. With
        // title hash h and both targets null, the result is 31 * 31 * h = 961 * h.
        int result = mTitle.hashCode();
        result = 31 * result + (mTargetListId != null ? mTargetListId.hashCode() : 0);
        result = 31 * result + (mTargetUrl != null ? mTargetUrl.hashCode() : 0);
        return result;
    }
}
