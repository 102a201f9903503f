/*
 * Lazily turns each element of an org.json JSONArray into a Gson JsonElement by reparsing it
 * inside a one-item array.
 */
package ru.belrolia.reader4.util.parse

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import org.json.JSONArray

inline fun JSONArray.jsonElementIterator() = (0 until length()).asSequence().map { JsonParser().parse(JSONArray().put(get(it)).toString()).asJsonArray.get(0) }.iterator()
