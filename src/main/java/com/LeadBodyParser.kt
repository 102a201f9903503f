/*
 * Turns a JSON object's lead field into a LeadBodyItem when that field is a non-empty primitive.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.LeadBodyItem

object LeadBodyParser {
    /**
     * Returns null when lead is missing, explicitly null, not a primitive or empty; a numeric
     * primitive passes through as its string form.
     */
    @Synchronized
    fun parseLead(json: JsonObject): LeadBodyItem? = json.get("lead")
        ?.takeIf { it.isJsonPrimitive }
        ?.asString
        ?.takeIf { !TextUtils.isEmpty(it) }
        ?.let { LeadBodyItem(it) }
}
