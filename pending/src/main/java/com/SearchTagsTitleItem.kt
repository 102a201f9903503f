package com

import ru.belrolia.reader4.data.article.IArticle

/**
 * The title row above the tags found for a search query.
 */
class SearchTagsTitleItem : IArticle
