/*
 * Gson deserializer that turns a JSON object into a `Publisher`, or null when the input is
 * unusable. `deserialize` rejects non-objects and passes objects to `parsePublisher`.
 * `parsePublisher` requires non-empty primitive "title" and "id", then adds an optional poster
 * `Media` from `parseMedia` and a country title from `parseCountryTitle`. Both helpers return null
 * rather than failing on missing, mistyped or empty fields, so only id and title are mandatory.
 * `parsePublisher` is synchronized on the deserializer instance.
 */
package com

import android.text.TextUtils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive

import java.lang.reflect.Type

import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.data.article.Publisher

/** Deserializes a [Publisher] from JSON. */
class PublisherDeserializer : JsonDeserializer<Publisher> {

  @Throws(JsonParseException::class)
  override fun deserialize(
      json: JsonElement,
      typeOfT: Type,
      context: JsonDeserializationContext
  ): Publisher? {

    // Arrays, primitives and JSON null yield null rather than an exception.
    if (!json.isJsonObject) return null

    return parsePublisher(
        json as JsonObject,
        "",
        "",
        ""
    )
  }

  @Synchronized fun parsePublisher(
      json: JsonObject,
      pId: String,
      pIssuer: String,
      pUrl: String
  ): Publisher? {

    if (!json.isJsonObject) return null

    // Both keys are checked first because reading a missing member returns null, and calling
    // `isJsonPrimitive` on it would throw.
    if (!json.has("title")) return null

    if (!json.has("id")) return null

    val publisherTitleLocal: String
    if (!json["title"].isJsonPrimitive) return null
    // A numeric value is read as its text, e.g. `"id": 42` becomes "42".
    publisherTitleLocal = json["title"].asString
    // Rejects empty strings as well as null.
    if (TextUtils.isEmpty(publisherTitleLocal)) return null
    val publisherIdLocal: String
    if (!json["id"].isJsonPrimitive) return null
    publisherIdLocal = json["id"].asString
    if (TextUtils.isEmpty(publisherIdLocal)) return null

    // `media` is only assigned when a poster parsed, so a missing poster leaves the constructor's
    // value in place.
    val publisher = parseMedia(json).let {
      Publisher(
          publisherIdLocal,
          publisherTitleLocal
      ).apply {
        if (it != null) {
          media = it
        }
      }
    }

    // Assigned unconditionally, so the country title is null when the country is absent or
    // unusable.
    publisher.countryTitle = parseCountryTitle(json)
    return publisher
  }

  private fun parseMedia(json: JsonObject): Media? {
    // The poster must be an object with primitive `url`, `width` and `height`; an explicit JSON
    // null for any of them fails the primitive check and gives null.
    if (json.has("poster")) {
      val mediaJsonElement: JsonElement
      mediaJsonElement = json["poster"]
      if (mediaJsonElement.isJsonObject) {
        val mediaObject = mediaJsonElement.asJsonObject
        if (mediaObject.has("url") && mediaObject.has("width") && mediaObject.has("height")) {
          val urlJsonElement: JsonElement
          val widthJsonElement: JsonElement
          val heightJsonElement: JsonElement

          urlJsonElement = mediaObject["url"]
          widthJsonElement = mediaObject["width"]
          heightJsonElement = mediaObject["height"]
          if (urlJsonElement.isJsonPrimitive && widthJsonElement.isJsonPrimitive && heightJsonElement.isJsonPrimitive) {
            val widthJsonPrimitive: JsonPrimitive
            val heightJsonPrimitive: JsonPrimitive
            val urlJsonPrimitive: JsonPrimitive
            widthJsonPrimitive = widthJsonElement.asJsonPrimitive
            heightJsonPrimitive = heightJsonElement.asJsonPrimitive
            urlJsonPrimitive = urlJsonElement.asJsonPrimitive

            val mediaUrl: String = urlJsonPrimitive.asString
            if (TextUtils.isEmpty(mediaUrl)) return null

            // A non-numeric width or height string throws `NumberFormatException`, which is not
            // caught here; a number such as 12.5 is truncated to 12.
            val mediaWidth: Int = widthJsonPrimitive.asInt
            val mediaHeight: Int = heightJsonPrimitive.asInt

            // A zero dimension yields null, e.g. width 0 and height 10 gives no media; negative
            // values pass.
            return if (!TextUtils.isEmpty(mediaUrl) && mediaWidth != 0 && mediaHeight != 0) Media(
                mediaUrl,
                mediaWidth,
                mediaHeight
            ) else null
          }
        }
      }
    }
    // Every missing key or wrong type in the poster ends here with null.
    return null
  }

  // country of issuing
  private fun parseCountryTitle(json: JsonObject): String? {
    // Only an object with a primitive "title" counts, so a plain-string "country" value gives
    // null.
    if (json.has("country")) {
      val mediaJsonElement: JsonElement
      mediaJsonElement = json["country"]
      if (mediaJsonElement.isJsonObject) {
        val mediaObject = mediaJsonElement.asJsonObject
        if (mediaObject.has("title")) {
          val urlJsonElement: JsonElement
          urlJsonElement = mediaObject["title"]

          if (urlJsonElement.isJsonPrimitive) {
            val urlJsonPrimitive: JsonPrimitive
            urlJsonPrimitive = urlJsonElement.asJsonPrimitive

            val countryTitle: String = urlJsonPrimitive.asString
            // An empty title is normalised to null.
            return if (TextUtils.isEmpty(countryTitle)) null else countryTitle
          }
        }
      }
    }
    return null
  }
}
