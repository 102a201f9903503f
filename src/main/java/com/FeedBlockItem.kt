package com

import ru.belrolia.reader4.data.article.IArticle

/**
 * Элемент ленты на месте блока promo.
 */
class FeedBlockItem (val promoFeedId: String, val url: String?) : IArticle
