package ru.belrolia.reader4.util.parse

import com.google.gson.JsonElement
import org.json.JSONArray

/**
 * Walks indices 0 until length(), so an empty array gives an empty iterator.
 */
inline fun JSONArray.jsonElementIterator() = (0 until length()).asSequence().map { get(it) as JsonElement }.iterator()
