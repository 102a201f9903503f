/*
 * Marks the comments block of an article, identified by its issuer and article id. Its view type
 * is fixed at 400 whatever mType holds, and equality and hashing rest on the article id alone.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommentsBodyItem extends BaseBodyItem
{
    private static final String TAG = CommentsBodyItem.class.getSimpleName();

    private @NonNull String mArticleIssuer;
    private @NonNull String mArticleId;

    public CommentsBodyItem()
    {
        // The type string becomes the simple class name, "CommentsBodyItem".
        mType = TAG;
    }

    public CommentsBodyItem(@NonNull final String articleIssuer, @NonNull final String articleId)
    {
        this();

        mArticleIssuer = articleIssuer;
        mArticleId = articleId;

    }

    @Nullable
    public String getArticleId()
    {
        return mArticleId;
    }

    @Nullable
    public String getArticleIssuer()
    {
        return mArticleIssuer;
    }

    @Override
    public int getIntType()
    {
        return 400;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }

        // instanceof also admits subclasses, and the issuer is not compared, so two items with the
        // same id but different issuers are equal.
        if (!(o instanceof CommentsBodyItem))
        {
            return false;
        }

        final CommentsBodyItem that = (CommentsBodyItem) o;

        return mArticleId.equals(that.mArticleId);
    }

    @Override
    public int hashCode()
    {
        return mArticleId.hashCode();
    }
}
