package com

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Gson factories shared by the parsers.
 */
object GsonFactories {
    /**
     * For the given type, a value that is not a JSON object (null, a string such as "", a number,
     * a boolean or an array) is read as null; an object goes on to the adapter registered after
     * this factory (a deserializer of the type, or Gson's own).
     */
    @JvmStatic
    fun createFactory(type: Class<*>): TypeAdapterFactory = object : TypeAdapterFactory {
        override fun <T : Any?> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
            if (typeToken.rawType != type) return null
            val delegate = gson.getDelegateAdapter(this, typeToken)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T?) = delegate.write(out, value)

                override fun read(reader: JsonReader): T? {
                    if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                        reader.skipValue()
                        return null
                    }
                    return delegate.read(reader)
                }
            }
        }
    }
}
