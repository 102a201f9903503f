package ru.belrolia.inosmi.article.bottomTitle

/**
 * What the bottom title of an article shows (com/BottomTitleArticleBinding): its title and its
 * country.
 */
class BottomTitleArticleViewModel(val title: String?, val country: String?)
