/*
 * Holds one media entry of an external post: an integer kind, a source link, its size, and an
 * optional poster image with its own size. It is Serializable and receives poster data through
 * PosterSetter; it accepts the pointer-type setting but does not keep it. Value equality covers
 * every field except the average colour.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.Nullable;
import com.PosterSetter;

import java.io.Serializable;
import java.util.Objects;

public class ExternalMedia implements Serializable, PosterSetter
{
    /**
     * Plain integer kind, read back by getType; its values are not interpreted in this class.
     */
    private int mType;
    private @Nullable String mSourceUrl;
    /**
     * Width and height default to 0 until set.
     */
    private int mWidth;
    private int mHeight;
    private @Nullable String mPosterUrl;
    private int mPosterWidth;
    private int mPosterHeight;

    /**
     * Public and left out of equals and hashCode, so equal entries can differ here.
     */
    public @Nullable String mAverageColor;

    public int getHeight()
    {
        return mHeight;
    }

    public int getPosterHeight()
    {
        return mPosterHeight;
    }

    public @Nullable String getPosterUrl()
    {
        return mPosterUrl;
    }

    public int getPosterWidth()
    {
        return mPosterWidth;
    }

    public @Nullable String getSourceUrl()
    {
        return mSourceUrl;
    }

    public int getType()
    {
        return mType;
    }

    public int getWidth()
    {
        return mWidth;
    }

    public void setHeight(final int height)
    {
        mHeight = height;
    }

    @Override
    public void setPosterHeight(final int posterHeight)
    {
        mPosterHeight = posterHeight;
    }

    @Override
    public void setPosterPointerType(final int posterPointerType)
    {
        // empty pass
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

    public void setSourceUrl(@Nullable final String sourceUrl)
    {
        mSourceUrl = sourceUrl;
    }

    public void setType(final int type)
    {
        mType = type;
    }

    public void setWidth(final int width)
    {
        mWidth = width;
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

        final ExternalMedia that = (ExternalMedia) o;

        // Int fields are compared first, then the nullable links, where two nulls match.
        if (mType != that.mType)
        {
            return false;
        }

        if (mWidth != that.mWidth)
        {
            return false;
        }

        if (mHeight != that.mHeight)
        {
            return false;
        }

        if (mPosterWidth != that.mPosterWidth)
        {
            return false;
        }

        if (mPosterHeight != that.mPosterHeight)
        {
            return false;
        }

        if (!Objects.equals(mSourceUrl, that.mSourceUrl))
        {
            return false;
        }

        return Objects.equals(mPosterUrl, that.mPosterUrl);

    }

    @Override
    public int hashCode()
    {
        // Hashes the seven fields equals compares, leaving out mAverageColor; for example, two
        // entries that differ only in colour share a hash.
        return Objects.hash(mType, mSourceUrl, mWidth, mHeight, mPosterUrl, mPosterWidth,
                mPosterHeight);
    }
}
