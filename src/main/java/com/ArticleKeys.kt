/*
 * Holds string keys used to flag web and single-article cases.
 */
package com

object ArticleKeys {
    const val webArticleKey = "is_web_article"
    const val oneArticleKey = "is_one_article"
}
