package ru.belrolia.reader4.data.article;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A row of the feed that scrolls sideways through its own list of articles.
 */
public class NewsHorizontalBlockItem implements IArticle {
    @Nullable
    private final String mTitle;
    @NonNull
    private final ArrayList<IArticle> mList = new ArrayList<>();
    /**
     * The handshake block the strip was read from (its style's displayType picks the layout);
     * null for the strips built here, StubDataGenerator's placeholders being the only ones.
     */
    @Nullable
    private ru.belrolia.reader4.data.hs.Block mBlock;

    public NewsHorizontalBlockItem(@Nullable String title) {
        mTitle = title;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public ru.belrolia.reader4.data.hs.Block getBlock() {
        return mBlock;
    }

    @NonNull
    public ArrayList<IArticle> getList() {
        return mList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewsHorizontalBlockItem that = (NewsHorizontalBlockItem) o;
        return Objects.equals(mTitle, that.mTitle) && mList.equals(that.mList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTitle, mList);
    }
}
