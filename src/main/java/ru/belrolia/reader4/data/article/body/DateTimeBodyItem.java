/*
 * Represents a timestamp block, optionally tied to a publisher, whose view type is chosen by the
 * creator rather than derived from mType. Both constructors set mType to the runtime class's
 * simple name. The no-argument constructor leaves the time and view type at 0 and the publisher
 * null.
 */
package ru.belrolia.reader4.data.article.body;

import java.util.Objects;

import ru.belrolia.reader4.data.article.Publisher;

public class DateTimeBodyItem extends BaseBodyItem
{
    /**
     * Stored exactly as passed; no unit conversion happens in this class.
     */
    private long mUnixTime;
    private Publisher publisher = null;
    private int mIntType;

    public DateTimeBodyItem(long unixTime, final int intType)
    {
        mType = getClass().getSimpleName();
        mUnixTime = unixTime;
        mIntType = intType;
    }

    public DateTimeBodyItem()
    {
        mType = getClass().getSimpleName();
    }

    @Override
    public int getIntType()
    {
        return mIntType;
    }

    public Publisher getPublisher()
    {
        return publisher;
    }

    public long getUnixTime()
    {
        return mUnixTime;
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

        final DateTimeBodyItem that = (DateTimeBodyItem) o;

        if (mUnixTime != that.mUnixTime)
        {
            return false;
        }

        if (mIntType != that.mIntType)
        {
            return false;
        }

        return Objects.equals(publisher, that.publisher);
    }

    @Override
    public int hashCode()
    {
        // Combines the base type hash with the time, publisher and view type, the same fields
        // equals checks.
        return Objects.hash(super.hashCode(), mUnixTime, publisher, mIntType);
    }

    public void setPublisher(final Publisher publisher)
    {
        this.publisher = publisher;
    }

}
