package ru.belrolia.reader5.data

import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.article.body.TagsBodyItem

/**
 * The tags found for a search query, as one item of the results list.
 */
class SearchTagsArticle(val tags: TagsBodyItem) : IArticle
