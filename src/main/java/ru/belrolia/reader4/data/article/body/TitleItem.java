/*
 * Heading body item holding an optional title string, with integer type 170 and the simple class
 * name as its type string.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.Nullable;

public class TitleItem extends BaseBodyItem {
    private static final String TAG = TitleItem.class.getSimpleName();

    @Nullable
    private String mTitle;

    public TitleItem() {
        super();
        mType = TAG;
    }

    public TitleItem(@Nullable String title) {
        super();
        mType = TAG;
        mTitle = title;
    }

    @Override
    public int getIntType() {
        return 170;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Accepts any TitleItem, including subclasses, and compares only the title, ignoring base
     * state. hashCode uses the same title, so equal items hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TitleItem)) return false;

        TitleItem titleItem = (TitleItem) o;

        return mTitle != null ? mTitle.equals(titleItem.mTitle) : titleItem.mTitle == null;
    }

    @Override
    public int hashCode() {
        return mTitle != null ? mTitle.hashCode() : 0;
    }
}
