/*
 * Offers one synchronized create call that returns null for every input.
 */
package com

import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.IBodyItem

object BodyItemFactory {
    @Synchronized
    fun create(json: JsonObject, pIssuer: String, pId: String): IBodyItem? {
        return null
    }
}
