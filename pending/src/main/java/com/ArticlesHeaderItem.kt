package com

import ru.belrolia.reader4.data.article.IArticle

/**
 * The title row above the articles found for a search query.
 */
class ArticlesHeaderItem : IArticle
