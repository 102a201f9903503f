package ru.belrolia.reader5.data.news

import ru.belrolia.reader4.data.article.IArticle

/**
 * The search row at the top of the popular list.
 */
class NewsSearchHolder : IArticle
