package com

import ru.belrolia.reader4.data.article.IArticle

/**
 * An adapter whose rows can be read back by position, e.g. by item decorations.
 */
interface ItemAdapter {
    fun getItem(position: Int): IArticle?
}
