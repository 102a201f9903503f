/*
 * Turns shared intents into batches of article or feed data, reading per-item string extras whose
 * keys end in an item index. Both parsers read the request id and an item count, walk the indices,
 * and keep only items whose id and title are non-empty. Article keys are numbered from 1 and feed
 * keys from 0. The result is null, not an empty batch, when the count is missing.
 */
package com

import android.content.Intent
import android.text.TextUtils
import ru.belrolia.widget.data.ArticleData
import ru.belrolia.widget.data.FeedData

object SharedIntentParser {

    val tag = SharedIntentParser::class.java.simpleName

    fun parseArticleBundle(intent: Intent): ArticleBatch? {
        val requestId = intent.getStringExtra("SHARED_INTENT_REQUEST_ID")
        val articleCount = intent.getIntExtra("SHARED_INTENT_ARTICLE_DATA_COUNT", -1)
        // A count of -1, whether sent or defaulted, means no article data; otherwise the request
        // id must be present, because !! throws on null.
        if (articleCount != -1) {
            val articles = ArticleBatch(requestId!!)

            (1..articleCount).forEach { index ->

                val issuer = "SEND_ARTICLE_DATA_ARTICLE_ISSUER_$index"
                // Keys are built per index, e.g. index 2 gives SHARED_INTENT_ARTICLE_ID_2; the
                // range 1..articleCount is empty for a count of 0 or below, which leaves an empty
                // batch.
                val id = "SHARED_INTENT_ARTICLE_ID_$index"
                val url = "SEND_ARTICLE_DATA_ARTICLE_URL_$index"
                val color = "SEND_ARTICLE_DATA_ARTICLE_COLOR_$index"
                val title = "SEND_ARTICLE_DATA_ARTICLE_TITLE_$index"
                val image = "SEND_ARTICLE_DATA_ARTICLE_IMAGE_$index"

                val colorValue = intent.getStringExtra(color)
                val idValue = intent.getStringExtra(id)
                val titleValue = intent.getStringExtra(title)
                val urlValue = intent.getStringExtra(url)
                val issuerValue = intent.getStringExtra(issuer)
                val imageValue = intent.getStringExtra(image)

                // Only id and title are checked here, so a kept item must also carry issuer and
                // url, or !! throws.
                if (!TextUtils.isEmpty(idValue) && !TextUtils.isEmpty(titleValue)) {
                    articles.addArticle(
                        ArticleData(
                            articleId = idValue!!,
                            articleTitle = titleValue,
                            issuer = issuerValue!!,
                            url = urlValue!!,
                            imgUrl = imageValue,
                            color = colorValue
                        )
                    )
                }
            }

            return articles
        }
        return null
    }

    fun parseFeedBundle(intent: Intent): FeedBatch? {
        val requestId = intent.getStringExtra("SHARED_INTENT_REQUEST_ID")
        // Unlike the article parser, this tests whether the extra exists, so a sent count of -1
        // still yields a batch, left empty by the range.
        if (intent.hasExtra("SHARED_INTENT_FEED_DATA_COUNT")) {
            val feeds = FeedBatch(requestId!!)

            // The indices run from 0 to count minus 1; e.g. a count of 2 reads the _0 and _1 keys.
            val feedsCount = intent.getIntExtra("SHARED_INTENT_FEED_DATA_COUNT", -1)
            (0 until feedsCount).forEach { index ->
                val id = "SHARED_INTENT_PREFIX_FEED_ID_$index"
                val title = "SHARED_INTENT_PREFIX_FEED_TITLE_$index"

                val idValue = intent.getStringExtra(id)
                val titleValue = intent.getStringExtra(title)

                if (!TextUtils.isEmpty(idValue) && !TextUtils.isEmpty(titleValue)) {
                    feeds.addFeed(
                        FeedData(
                            feedId = idValue!!,
                            feedName = titleValue!!
                        )
                    )
                }
            }
            return feeds
        }
        return null
    }
}
