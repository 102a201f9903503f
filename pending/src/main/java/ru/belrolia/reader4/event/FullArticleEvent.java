package ru.belrolia.reader4.event;

import com.pf1;

import ru.belrolia.reader4.data.article.ArticleFull;

public class FullArticleEvent extends BaseEvent
{

    @pf1
    private ArticleFull mArticle = null;

    /**
     * May return null.
     */
    @pf1
    public ArticleFull getArticle()
    {
        return mArticle;
    }
}
