/*
 * A feed entry implementing IArticle that carries a complex id, an id built from it plus the
 * creation time, an optional query value and an in-progress flag. Equality and hashing cover all
 * four fields, so flipping the flag changes both.
 */
package ru.belrolia.reader4.data.article;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class NextPageItem implements IArticle {


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NextPageItem that = (NextPageItem) o;
        return isInProgress == that.isInProgress &&
                Objects.equals(mId, that.mId) &&
                Objects.equals(mComplexId, that.mComplexId) &&
                Objects.equals(mQueryValue, that.mQueryValue);
    }

    private String mId, mComplexId;
    @Nullable
    private String mQueryValue;
    private boolean isInProgress = false;
    public NextPageItem(@NonNull String complexId) {
        // The id is the complex id with the current millisecond count appended, e.g. "feed" at
        // 1234 gives "feed1234". Two items built in the same millisecond from the same complex id
        // get equal ids.
        mId = complexId + System.currentTimeMillis();
        mComplexId = complexId;
    }

    /**
     * Leaves every string field null and the flag false.
     */
    public NextPageItem() {
    }

    public String getComplexId() {
        return mComplexId;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    @Nullable
    public String getQueryValue() {
        return mQueryValue;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mComplexId, mQueryValue, isInProgress);
    }

    public boolean isInProgress() {
        return isInProgress;
    }

    /**
     * The flag takes part in equals and hashCode, so changing it while the item sits in a
     * hash-based set or map makes it unfindable there.
     */
    public void setInProgress(boolean inProgress) {
        this.isInProgress = inProgress;
    }


}
