/*
 * Holds a body item's type string and maps it to an integer view type, while equality and hashing
 * go by the concrete class and that string alone. The integer mapping ignores case but equals does
 * not, so items typed "html" and "HTML" both give 10 yet are unequal.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.data.article.IBodyItem;

public class BaseBodyItem implements IBodyItem
{
    private static final long serialVersionUID = -7824261735703024588L;

    public static final String TEXT_TYPE_FIRST_MEDIA = "first_media";

    /**
     * Public and written directly by subclasses. It may be null, and equalsIgnoreCase against each
     * literal is then false, so getIntType returns 0.
     */
    public String mType;

    @Override
    public @NonNull String getType()
    {
        return mType;
    }

    @Override
    public int getIntType()
    {
        final int intType;
        if ("html".equalsIgnoreCase(mType))
        {
            intType = 10;
        }
        else if ("article".equalsIgnoreCase(mType))
        {
            intType = 20;
        }
        else if ("media".equalsIgnoreCase(mType))
        {
            intType = 30;
        }
        else if (TEXT_TYPE_FIRST_MEDIA.equalsIgnoreCase(mType))
        {
            intType = 80;
        }
        else if ("externalWeb".equalsIgnoreCase(mType))
        {
            intType = 45;
        }
        else
        {
            intType = 0;
        }

        return intType;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }

        if ((o == null) || (getClass() != o.getClass()))
        {
            return false;
        }

        final BaseBodyItem that = (BaseBodyItem) o;

        // Exact, case-sensitive comparison in which two null types count as equal.
        return (mType != null) ? mType.equals(that.mType) : (that.mType == null);
    }

    @Override
    public int hashCode()
    {
        return ((mType != null) ? mType.hashCode() : 0);
    }
}
