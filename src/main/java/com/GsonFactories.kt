package com

import com.google.gson.Gson
import com.google.gson.JsonParser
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
     * A factory for type [type] only: the value may come as an object or as a string that holds
     * the object's JSON (as the lists send "publisher"); null and an empty string read as null.
     * Reading and writing go to the adapter that Gson has next for the type.
     */
    @JvmStatic
    fun <T> createFactory(type: Class<T>): TypeAdapterFactory {
        return object : TypeAdapterFactory {
            override fun <R> create(gson: Gson, typeToken: TypeToken<R>): TypeAdapter<R>? {
                if (typeToken.rawType != type) return null
                val delegate = gson.getDelegateAdapter(this, typeToken)
                return object : TypeAdapter<R>() {
                    override fun write(out: JsonWriter, value: R?) {
                        delegate.write(out, value)
                    }

                    override fun read(reader: JsonReader): R? {
                        return when (reader.peek()) {
                            JsonToken.NULL -> {
                                reader.nextNull()
                                null
                            }
                            JsonToken.STRING -> {
                                val text = reader.nextString()
                                if (text.isNullOrBlank()) null
                                else delegate.fromJsonTree(JsonParser.parseString(text))
                            }
                            else -> delegate.read(reader)
                        }
                    }
                }
            }
        }
    }
}
