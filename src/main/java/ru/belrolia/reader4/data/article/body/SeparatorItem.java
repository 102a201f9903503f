/*
 * Separator body item carrying a publish timestamp and an optional label, with integer type 180
 * and the simple class name as its type string.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.Nullable;

import java.util.Objects;

public class SeparatorItem extends BaseBodyItem {
    private static final String TAG = SeparatorItem.class.getSimpleName();

    private long mPublishedAt;

    @Nullable
    private String mLabel;

    public SeparatorItem() {
        super();
        mType = TAG;
    }

    /**
     * The no-arg form leaves publishedAt at 0 and the label null.
     */
    public SeparatorItem(long publishedAt, @Nullable String label) {
        this();
        this.mPublishedAt = publishedAt;
        this.mLabel = label;
    }

    @Override
    public int getIntType() {
        return 180;
    }

    @Nullable
    public String getLabel() {
        return mLabel;
    }

    public long getPublishedAt() {
        return mPublishedAt;
    }

    /**
     * Matches only same-class items whose base state, timestamp and label are all equal. hashCode
     * mixes the same three values, so equal items hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SeparatorItem that = (SeparatorItem) o;
        return mPublishedAt == that.mPublishedAt &&
               Objects.equals(mLabel, that.mLabel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mPublishedAt, mLabel);
    }
}
