/*
 * Holds string keys and values for requests and replies, plus one HTTP header name and an item
 * limit, as compile-time constants with no behavior of their own. Because const val values are
 * inlined at each use site, changing one requires recompiling every caller. Names ending in PREFIX
 * hold values that end with an underscore, so each reads as the start of a longer key.
 */
package com

object SharedIntentKeys {

    const val REQUEST_TYPE = "SHARED_INTENT_REQUEST_TYPE"
    /**
     * FEEDS and ARTICLES are plain string values, unlike the keys around them.
     */
    const val FEEDS = "FEEDS"
    const val ARTICLES = "ARTICLES"

    const val REQUEST_ID = "SHARED_INTENT_REQUEST_ID"

    const val ANSWER_PACKAGE = "SHARED_INTENT_ANSWER_PACKAGE"
    const val ANSWER_FULL_CLASS_NAME = "SHARED_INTENT_ANSWER_FULL_CLASS_NAME"

    const val ARTICLE_DATA_COUNT = "SHARED_INTENT_ARTICLE_DATA_COUNT"
    const val ARTICLE_ID_PREFIX = "SHARED_INTENT_ARTICLE_ID_"
    const val SEND_ARTICLE_TITLE_PREFIX = "SEND_ARTICLE_DATA_ARTICLE_TITLE_"
    const val SEND_ARTICLE_ISSUER_PREFIX = "SEND_ARTICLE_DATA_ARTICLE_ISSUER_"
    const val SEND_ARTICLE_URL_PREFIX = "SEND_ARTICLE_DATA_ARTICLE_URL_"
    const val SEND_ARTICLE_IMAGE_PREFIX = "SEND_ARTICLE_DATA_ARTICLE_IMAGE_"
    const val SEND_ARTICLE_COLOR_PREFIX = "SEND_ARTICLE_DATA_ARTICLE_COLOR_"

    const val FEED_DATA_COUNT = "SHARED_INTENT_FEED_DATA_COUNT"
    const val FEED_ID_PREFIX = "SHARED_INTENT_PREFIX_FEED_ID_"
    const val FEED_TITLE_PREFIX = "SHARED_INTENT_PREFIX_FEED_TITLE_"

    const val REQUEST_FEED_ID = "SHARED_INTENT_REQUEST_FEED_ID"
    const val REQUEST_ARTICLE_ID = "SHARED_INTENT_REQUEST_ARTICLE_ID"
    const val REQUEST_ARTICLE_TITLE = "SHARED_INTENT_REQUEST_ARTICLE_TITLE"
    const val REQUEST_ARTICLE_ISSUER = "SHARED_INTENT_REQUEST_ARTICLE_ISSUER"
    const val REQUEST_ARTICLE_URL = "SHARED_INTENT_REQUEST_ARTICLE_URL"

    /**
     * AddCommentTask uses this as the header name for the user agent it sends.
     */
    const val USER_AGENT_HEADER = "User-Agent"

    const val ITEM_LIMIT = 7
}
