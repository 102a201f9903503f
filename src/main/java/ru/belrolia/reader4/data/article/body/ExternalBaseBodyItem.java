/*
 * Describes an embedded item from an outside service: its link, subtype, an average colour, and
 * poster image data filled in through the PosterSetter methods. The view type is worked out from
 * the subtype on the first request and then cached. Equality covers the base type, link, subtype
 * and every poster field.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.StateConstants;
import com.PosterSetter;

import java.util.Objects;

public class ExternalBaseBodyItem extends BaseBodyItem implements PosterSetter
{
    /**
     * Uses the class literal rather than getClass, so subclasses built through this constructor
     * also get the type "ExternalBaseBodyItem".
     */
    private static final String TAG = ExternalBaseBodyItem.class.getSimpleName();

    /**
     * A value of 0 means not yet computed. Once it is set, later subtype changes do not alter the
     * returned value, and the cache takes no part in equals or hashCode.
     */
    private int mLastIntType = 0;

    /**
     * Not compared by equals and not hashed.
     */
    public @Nullable String mAverageColor;
    public @Nullable String mUrl;
    public @Nullable String mSubType;
    public @Nullable String mPosterUrl;
    public int mPosterWidth;
    public int mPosterHeight;
    /**
     * Defaults to 0 and is compared and hashed with the other poster fields.
     */
    public @StateConstants int mPosterPointerType = 0;

    public ExternalBaseBodyItem()
    {
        mType = TAG;
    }

    @Override
    public int getIntType()
    {
        // computed once from the subtype and cached
        if (mLastIntType == 0)
        {
            if ("facebook".equalsIgnoreCase(mSubType))
            {
                mLastIntType = 140;
            }
            else
            {
                mLastIntType = 40;
            }
        }
        return mLastIntType;
    }

    public int getPosterHeight()
    {
        return mPosterHeight;
    }

    @StateConstants
    public int getPosterPointerType()
    {
        return mPosterPointerType;
    }

    public @Nullable String getPosterUrl()
    {
        return mPosterUrl;
    }

    public int getPosterWidth()
    {
        return mPosterWidth;
    }

    public @Nullable String getSubType()
    {
        return mSubType;
    }

    public @Nullable String getUrl()
    {
        return mUrl;
    }

    @Override
    public void setPosterHeight(final int posterHeight)
    {
        mPosterHeight = posterHeight;
    }

    @Override
    public void setPosterPointerType(final int posterPointerType)
    {
        mPosterPointerType = posterPointerType;
    }

    @Override
    public void setPosterUrl(final @Nullable String posterUrl)
    {
        mPosterUrl = posterUrl;
    }

    @Override
    public void setPosterWidth(final int posterWidth)
    {
        mPosterWidth = posterWidth;
    }

    public void setSubType(@Nullable final String subType)
    {
        mSubType = subType;
    }

    /**
     * The parameter is marked non-null, though the field itself holds null until this is called.
     */
    public void setUrl(@NonNull final String url)
    {
        mUrl = url;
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

        final ExternalBaseBodyItem that = (ExternalBaseBodyItem) o;

        if (mPosterWidth != that.mPosterWidth)
        {
            return false;
        }

        if (mPosterHeight != that.mPosterHeight)
        {
            return false;
        }

        if (mPosterPointerType != that.mPosterPointerType)
        {
            return false;
        }

        if (!Objects.equals(mUrl, that.mUrl))
        {
            return false;
        }

        if (!Objects.equals(mSubType, that.mSubType))
        {
            return false;
        }

        return Objects.equals(mPosterUrl, that.mPosterUrl);

    }

    @Override
    public int hashCode()
    {
        return Objects.hash(super.hashCode(), mUrl, mSubType, mPosterUrl, mPosterWidth,
                mPosterHeight, mPosterPointerType);
    }
}
