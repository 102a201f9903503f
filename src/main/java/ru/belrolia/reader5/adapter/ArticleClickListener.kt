/*
 * Callback contract that rows use to report a tap on a short article or on a broadcast entry.
 */
package ru.belrolia.reader5.adapter

import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader5.data.broadcast.Broadcast

interface ArticleClickListener {
    fun onClick(article: ArticleShort)
    fun onClickBroadcast(broadcast: Broadcast, newTab: Boolean, launcher: Boolean)
}
