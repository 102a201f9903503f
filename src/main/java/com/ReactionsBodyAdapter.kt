package com

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import java.lang.reflect.Type

/**
 * Reads a comment's "reactions" field, either the array of {"reaction","count"} entries or an
 * object holding it under "reactions", into a ReactionsBodyItem with the default units and the
 * counts found. Any other shape gives null.
 */
class ReactionsBodyAdapter : JsonDeserializer<ReactionsBodyItem> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ReactionsBodyItem? {
        if (json == null) return null
        val item = ReactionsParser.buildReactionsItem("", "", null)
        return when {
            json.isJsonArray -> {
                ReactionsParser.parseReactionArray(json.asJsonArray, item)
                item
            }
            json.isJsonObject -> {
                ReactionsParser.parseReactionsArrayField(json.asJsonObject, item)
                item
            }
            else -> null
        }
    }
}
