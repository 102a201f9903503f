/*
 * Carries the parsed content of a generic article body block on top of the type string kept by the
 * base class: markup, quote, ids, links, size and a media list. Its integer view type starts from
 * the base mapping, and for the code 40 it is narrowed by the subtype, with Facebook split by
 * whether the link is a post page. Only html, medias and type have setters here; the other fields
 * have getters alone. equals and hashCode cover the fields declared in this class.
 */
package ru.belrolia.reader4.data.article.body;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.Media;

public class BodyItem extends BaseBodyItem
{
    /**
     * Second-level kind, read by getIntType to refine embed items.
     */
    private String mSubtype;
    private String mHtml;
    private String mQuote;
    private String mArticleId;
    private String mUrl;
    /**
     * Width and height default to 0 when unset and are compared and hashed as plain ints.
     */
    private int mWidth;
    private int mHeight;
    private String mPostId;
    private String mPostUrl;
    private String mDataUrl;
    private String mMediaUrl;
    private String mPlaceholder;
    /**
     * Nullable media list. setMedias stores the given reference as is.
     */
    private ArrayList<Media> mMedias;

    @Nullable
    public String getArticleId()
    {
        return mArticleId;
    }


    @Nullable
    public String getDataUrl()
    {
        return mDataUrl;
    }

    public int getHeight()
    {
        return mHeight;
    }

    @Nullable
    public String getHtml()
    {
        return mHtml;
    }


    @Nullable
    public String getMediaUrl()
    {
        return mMediaUrl;
    }

    @Nullable
    public ArrayList<Media> getMedias()
    {
        return mMedias;
    }

    public String getPlaceholder()
    {
        return mPlaceholder;
    }

    @Nullable
    public String getPostId()
    {
        return mPostId;
    }

    @Nullable
    public String getPostUrl()
    {
        return mPostUrl;
    }

    @Nullable
    public String getQuote()
    {
        return mQuote;
    }

    @Nullable
    public String getSubtype()
    {
        return mSubtype;
    }

    @Nullable
    public String getUrl()
    {
        return mUrl;
    }

    public int getWidth()
    {
        return mWidth;
    }

    @Override
    public int getIntType()
    {
        // Starts from the base mapping of mType; for example, "media" gives 30, which is returned
        // at once.
        int intType = super.getIntType();

        // Only 0 and 40 continue past this point, and 0 passes through untouched and is returned
        // as 0.
        if (intType != 0 && intType != 40)
        {
            return intType;
        }

        // external embeds are refined by their subtype
        if (intType == 40)
        {
            // Subtype comparison ignores case, and a null subtype matches none of the names,
            // leaving the value at 40.
            if ("twitter".equalsIgnoreCase(mSubtype))
            {
                intType = 50;
            }
            else if ("instagram".equalsIgnoreCase(mSubtype))
            {
                intType = 60;
            }
            else if ("youtube".equalsIgnoreCase(mSubtype))
            {
                intType = 70;
            }
            else if ("playbuzz".equalsIgnoreCase(mSubtype))
            {
                intType = 130;
            }
            else if ("facebook".equalsIgnoreCase(mSubtype))
            {
                // A Facebook link containing "post.php" selects 150, and any other or empty link
                // selects 140. isEmpty also covers a null url before contains is called.
                if (!TextUtils.isEmpty(getUrl()) && getUrl().contains("post.php"))
                {
                    intType = 150;
                }
                else
                {
                    intType = 140;
                }
            }
        }

        return intType;
    }

    public void setHtml(final String html)
    {
        mHtml = html;
    }

    public void setMedias(@Nullable final ArrayList<Media> medias)
    {
        mMedias = medias;
    }

    /**
     * Writes the inherited public type field, which changes what getIntType returns.
     */
    public void setType(final String type)
    {
        mType = type;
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

        final BodyItem bodyItem = (BodyItem) o;

        // Cheap int comparisons run before the string fields, and each nullable field counts two
        // nulls as equal.
        if (mWidth != bodyItem.mWidth)
        {
            return false;
        }

        if (mHeight != bodyItem.mHeight)
        {
            return false;
        }

        if ((mSubtype != null) ? !mSubtype.equals(bodyItem.mSubtype) : (bodyItem.mSubtype != null))
        {
            return false;
        }

        if ((mHtml != null) ? !mHtml.equals(bodyItem.mHtml) : (bodyItem.mHtml != null))
        {
            return false;
        }

        if ((mQuote != null) ? !mQuote.equals(bodyItem.mQuote) : (bodyItem.mQuote != null))
        {
            return false;
        }

        if ((mArticleId != null) ? !mArticleId.equals(bodyItem.mArticleId)
                : (bodyItem.mArticleId != null))
        {
            return false;
        }

        if ((mUrl != null) ? !mUrl.equals(bodyItem.mUrl) : (bodyItem.mUrl != null))
        {
            return false;
        }

        if ((mPostId != null) ? !mPostId.equals(bodyItem.mPostId) : (bodyItem.mPostId != null))
        {
            return false;
        }

        if ((mPostUrl != null) ? !mPostUrl.equals(bodyItem.mPostUrl) : (bodyItem.mPostUrl != null))
        {
            return false;
        }

        if ((mDataUrl != null) ? !mDataUrl.equals(bodyItem.mDataUrl) : (bodyItem.mDataUrl != null))
        {
            return false;
        }

        if ((mMediaUrl != null) ? !mMediaUrl.equals(bodyItem.mMediaUrl)
                : (bodyItem.mMediaUrl != null))
        {
            return false;
        }

        if ((mPlaceholder != null) ? !mPlaceholder.equals(bodyItem.mPlaceholder)
                : (bodyItem.mPlaceholder != null))
        {
            return false;
        }

        // ArrayList equality compares elements in order, so the same media in another order is
        // unequal.
        return (mMedias != null) ? mMedias.equals(bodyItem.mMedias) : (bodyItem.mMedias == null);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields equals compares, folding each in with the factor 31 and using 0
        // for null.
        int result = (mSubtype != null) ? mSubtype.hashCode() : 0;
        result = (31 * result) + ((mHtml != null) ? mHtml.hashCode() : 0);
        result = (31 * result) + ((mQuote != null) ? mQuote.hashCode() : 0);
        result = (31 * result) + ((mArticleId != null) ? mArticleId.hashCode() : 0);
        result = (31 * result) + ((mUrl != null) ? mUrl.hashCode() : 0);
        result = (31 * result) + mWidth;
        result = (31 * result) + mHeight;
        result = (31 * result) + ((mPostId != null) ? mPostId.hashCode() : 0);
        result = (31 * result) + ((mPostUrl != null) ? mPostUrl.hashCode() : 0);
        result = (31 * result) + ((mDataUrl != null) ? mDataUrl.hashCode() : 0);
        result = (31 * result) + ((mMediaUrl != null) ? mMediaUrl.hashCode() : 0);
        result = (31 * result) + ((mPlaceholder != null) ? mPlaceholder.hashCode() : 0);
        result = (31 * result) + ((mMedias != null) ? mMedias.hashCode() : 0);
        return result;
    }
}
