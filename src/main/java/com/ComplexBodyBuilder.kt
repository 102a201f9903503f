/*
 * Builds a composite article body item for an id and issuer, holding a reactions item when one can
 * be parsed.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.body.ComplexBodyItem
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem

object ComplexBodyBuilder {

    /**
     * Locks the singleton, so concurrent builds run one at a time.
     */
    @Synchronized
    fun buildComplexItem(json: JsonObject, pId: String, pIssuer: String, pUrl: String?): IBodyItem? {

        if (TextUtils.isEmpty(pId))
            return null

        if (TextUtils.isEmpty(pIssuer))
            return null

        val complexBodyItem = ComplexBodyItem()

        var item: ReactionsBodyItem? = ReactionsParser.createReactionsItem(json, pId, pIssuer, pUrl)
        if (item != null) {
            complexBodyItem.addItem(item)
        }

        // If the reactions parser gives null, an empty composite is still returned.
        return complexBodyItem
    }
}
