/*
 * Gson deserializer that turns a flat JSON object into UrlQueryArgs, which holds parallel arrays
 * of keys and values. Entries with an empty key, a non-primitive value or an empty string value
 * are dropped. Null is returned when the input is not an object or when no usable entry remains.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import ru.belrolia.reader4.data.general.UrlQueryArgs

class UrlQueryArgsDeserializer : JsonDeserializer<UrlQueryArgs> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UrlQueryArgs? {
        if (!json.isJsonObject) {
            return null
        }

        val entries: Set<Map.Entry<String, JsonElement>> = (json as JsonObject).entrySet()

        if (entries.isEmpty()) {
            return null
        }

        val keys: MutableList<String> = ArrayList()
        val values: MutableList<String> = ArrayList()
        for ((key, value) in entries) {
            if (TextUtils.isEmpty(key) || !value.isJsonPrimitive) {
                continue
            }

            // asString turns numbers and booleans into text, e.g. 5 becomes "5"; JSON null is not
            // a primitive, so the check above already skipped it.
            val valueString: String = value.asString

            if (TextUtils.isEmpty(valueString)) {
                continue
            }

            keys.add(key)
            values.add(valueString)
        }

        // Keys and values are added in pairs, so the two arrays stay aligned index by index.
        if (keys.isNotEmpty() && values.isNotEmpty() && keys.size == values.size) {
            return UrlQueryArgs(keys.toTypedArray(), values.toTypedArray())
        }

        return null
    }
}
