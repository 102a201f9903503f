package ru.belrolia.reader4.data.article;

/**
 * A feed block shown in the "mainecoon" layout (item_news_mainecoon_sputnik); the feed adapter
 * (com/ArticleAdapter2) reads nothing from it but its class.
 */
public class NewsMainecoonBlockItem implements IArticle {
}
