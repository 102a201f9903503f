package ru.belrolia.reader4.data.article;

/**
 * A gap row in the news feed; NewsAdapter shows it like a SpaceItem (TYPE_SPAN_GAP).
 */
public class SpanItem implements IArticle {
}
