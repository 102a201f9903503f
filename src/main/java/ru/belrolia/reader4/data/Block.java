package ru.belrolia.reader4.data;

import java.io.Serializable;

/**
 * A block of a menu feed: the handshake block's id, title, page sizes, sort order, and whether a
 * next page may be loaded.
 */
public class Block implements Serializable {
    private final String mId;
    private final String mTitle;
    private final int mLimit;
    private final int mPageLimit;
    private final String mSortBy;
    private final boolean mNextPageAllowed;

    public Block(String id, String title, int limit, int pageLimit, String sortBy) {
        this(id, title, limit, pageLimit, sortBy, false);
    }

    public Block(String id, String title, int limit, int pageLimit, String sortBy, boolean nextPageAllowed) {
        mId = id;
        mTitle = title;
        mLimit = limit;
        mPageLimit = pageLimit;
        mSortBy = sortBy;
        mNextPageAllowed = nextPageAllowed;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getLimit() {
        return mLimit;
    }

    public int getPageLimit() {
        return mPageLimit;
    }

    public String getSortBy() {
        return mSortBy;
    }

    public boolean isNextPageAllowed() {
        return mNextPageAllowed;
    }
}
