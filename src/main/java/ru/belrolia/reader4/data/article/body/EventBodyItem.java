/*
 * Gives event blocks the fixed view type 300 and value equality over the type string, title, start
 * time and location. The full constructor calls the empty one first, so mType is set to the
 * runtime class's simple name before the other fields are filled.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Event item with a title, a start time and an optional location
 */
public class EventBodyItem extends BaseBodyItem
{
    private static final long serialVersionUID = 5902769534080440195L;

    private @NonNull String mTitle;
    /**
     * Raw long passed in by the caller; nothing in this class fixes its unit.
     */
    private long mStartAt;
    private @Nullable LocItem mLocation;

    public EventBodyItem(@NonNull final String title, final long startAt,
                         @Nullable final LocItem location)
    {
        this();
        mTitle = title;
        mStartAt = startAt;
        mLocation = location;
    }

    public EventBodyItem()
    {
        mType = getClass().getSimpleName();
    }

    @Override
    public int getIntType()
    {
        return 300;
    }

    public @Nullable LocItem getLocation()
    {
        return mLocation;
    }

    public long getStartAt()
    {
        return mStartAt;
    }

    public @NonNull String getTitle()
    {
        return mTitle;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        { return true; }

        if ((o == null) || (getClass() != o.getClass()))
        {
            return false;
        }

        if (!super.equals(o))
        {
            return false;
        }

        final EventBodyItem that = (EventBodyItem) o;

        if (mStartAt != that.mStartAt)
        {
            return false;
        }

        // Objects.equals accepts a null title, which the no-argument constructor leaves in place.
        if (!Objects.equals(mTitle, that.mTitle))
        {
            return false;
        }

        return Objects.equals(mLocation, that.mLocation);

    }

    @Override
    public int hashCode()
    {
        // The hash covers the same four values equals compares, with the base hash first.
        return Objects.hash(super.hashCode(), mTitle, mStartAt, mLocation);
    }
}
