package ru.belrolia.reader4.data.article;

/**
 * A feed block shown in the "munchkin" layout (item_news_munchkin_sputnik); the feed adapter
 * (com/ArticleAdapter2) reads nothing from it but its class.
 */
public class NewsMunchkinBlockItem implements IArticle {
}
