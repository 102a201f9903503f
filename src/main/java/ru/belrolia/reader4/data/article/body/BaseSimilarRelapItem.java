/*
 * Wraps a similar-article record as a body item, with two flags that mark it as the first or last
 * in a run of such items. The constructor leaves the inherited type null, so getIntType yields 0
 * unless mType is assigned. equals compares that type, both flags and the wrapped article.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.relap.model.SimilarArticle;

public class BaseSimilarRelapItem extends BaseBodyItem
{
    private static final long serialVersionUID = 1589424041078563881L;

    @NonNull
    public final SimilarArticle mSimilarArticle;
    /**
     * Public and also settable through setTheFirstOne. Both flags default to false and take part
     * in equals and hashCode.
     */
    public boolean theFirstOne;
    public boolean theLastOne;

    public BaseSimilarRelapItem(@NonNull SimilarArticle similarArticle)
    {
        mSimilarArticle = similarArticle;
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

        final BaseSimilarRelapItem that = (BaseSimilarRelapItem) o;

        if (theLastOne != that.theLastOne)
        {
            return false;
        }

        if (theFirstOne != that.theFirstOne)
        {
            return false;
        }

        return mSimilarArticle.equals(that.mSimilarArticle);

    }

    @Override
    public int hashCode()
    {
        // Mixes the base type hash with the article and the two flags, multiplying by 31 at each
        // step, over the same fields equals checks.
        int result = super.hashCode();
        result = (31 * result) + mSimilarArticle.hashCode();
        result = (31 * result) + (theLastOne ? 1 : 0);
        result = (31 * result) + (theFirstOne ? 1 : 0);
        return result;
    }

    public @NonNull SimilarArticle getSimilarArticle()
    {
        return mSimilarArticle;
    }

    public boolean isTheFirstOne()
    {
        return theFirstOne;
    }

    public boolean isTheLastOne()
    {
        return theLastOne;
    }

    public void setTheFirstOne(final boolean theFirstOne)
    {
        this.theFirstOne = theFirstOne;
    }

    public void setTheLastOne(final boolean theLastOne)
    {
        this.theLastOne = theLastOne;
    }
}
