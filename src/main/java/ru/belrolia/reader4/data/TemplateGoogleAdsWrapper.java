package ru.belrolia.reader4.data;

import ru.belrolia.reader4.data.article.IArticle;

/**
 * A feed slot for a template ad; the feed adapter (com/ArticleAdapter2) gives it its own view type
 * and reads nothing else from it.
 */
public class TemplateGoogleAdsWrapper implements IArticle {
}
