/*
 * Wraps one Gson built once with default settings. fromJson returns null for null or empty input
 * instead of parsing it.
 */
package com

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * JSON conversion with one shared Gson.
 */
object JsonUtils {
    private val gson: Gson = GsonBuilder().create()

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return gson.fromJson(json, type)
    }

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
