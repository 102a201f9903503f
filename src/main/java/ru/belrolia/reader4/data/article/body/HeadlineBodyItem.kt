/*
 * Data-class headline block of an article body; the init step stores the class's simple name in
 * mType and getIntType returns a fixed code.
 */
package ru.belrolia.reader4.data.article.body

import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.data.article.Publisher

data class HeadlineBodyItem(
    val title: String,
    val articleId: String,
    val issuer: String,
    var cover: Media?,
    val articleUrl: String?
) : BaseBodyItem() {

    /**
     * Declared in the body, so the generated equals, hashCode, toString and copy ignore it.
     */
    var publisher: Publisher? = null

    init {
        mType = HeadlineBodyItem::class.java.simpleName
    }

    constructor() : this("", "", "", null, "")

    override fun getIntType(): Int = 330

}
