/*
 * Builds an Incision from the "incision" object of a JSON node. title and body must each be
 * present, primitive and non-empty, or null is returned; a cover is parsed by MediaMapper only
 * when it is an object. Calls are serialized on the LivePlugin object.
 */
package com

import android.text.TextUtils

import com.google.gson.JsonObject

import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.data.article.body.Incision

object LivePlugin {

	@Synchronized
	fun parseIncision(json: JsonObject): Incision? {
		if (
			!json.has("incision") ||
			!json["incision"].isJsonObject
		) {
			return null
		}
		val incisionJson = json["incision"].asJsonObject

		// lateinit is safe to read later because every path that leaves it unset returns null
		// first.
		lateinit var title: String
		if (
			!incisionJson.has("title") ||
			!incisionJson["title"].isJsonPrimitive ||
			TextUtils.isEmpty(
				incisionJson["title"].asJsonPrimitive.asString.also {
					title = it
				}
			)
		) {
			return null
		}

		lateinit var body: String
		if (
			!incisionJson.has("body") ||
			!incisionJson["body"].isJsonPrimitive ||
			TextUtils.isEmpty(
				incisionJson["body"].asJsonPrimitive.asString.also {
					body = it
				}
			)
		) {
			return null
		}

		val cover: Media? = if (
			incisionJson.has("cover") &&
			incisionJson["cover"].isJsonObject
		) {
			MediaMapper.parseMedia(incisionJson["cover"].asJsonObject)
		} else
			null

		return Incision(title, body, cover)
	}
}
