package ru.belrolia.reader4.event.article;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Asks the open article with this id to reset its list so that its ads are fetched again.
 */
public class StartPrefetchAdsInArticleEvent extends BaseEvent
{
    private final String articleId;

    public StartPrefetchAdsInArticleEvent(String articleId)
    {
        this.articleId = articleId;
    }

    public String getArticleId()
    {
        return articleId;
    }
}
