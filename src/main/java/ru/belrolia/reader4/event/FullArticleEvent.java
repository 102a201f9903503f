/*
 * Event exposing an optional full article; the field starts null and the getter returns it as
 * held.
 */
package ru.belrolia.reader4.event;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.data.article.ArticleFull;

public class FullArticleEvent extends BaseEvent
{

    @Nullable
    private ArticleFull mArticle = null;

    @Nullable
    public ArticleFull getArticle()
    {
        return mArticle;
    }
}
