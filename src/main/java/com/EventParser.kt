/*
 * Reads the "event" object out of a JSON node and turns it into an EventBodyItem, or null. Every
 * field is checked in order, and the first missing, wrongly typed or empty value gives null for
 * the whole event, never a partial one. The location is optional, but when it is present it must
 * have a non-empty title. Its geo block is also optional, but when present it needs all four of
 * name, url, latitude and longitude. The method is synchronized on the object, so calls from
 * several threads run one at a time.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.EventBodyItem
import ru.belrolia.reader4.data.article.body.LocItem

object EventParser {
    @Synchronized
    fun parseEvent( json: JsonObject): EventBodyItem? {
        if (!json.has("event")) {
            return null
        }
        var element: JsonElement = json.get("event")
        if (!element.isJsonObject) {
            return null
        }
        val eventObject: JsonObject = element as JsonObject
        // Both title and startAt are required, and an event with either key missing is rejected.
        if (!(eventObject.has("title") && eventObject.has("startAt"))) {
            return null
        }
        element = eventObject.get("title")
        if (!element.isJsonPrimitive()) {
            return null
        }
        // A numeric primitive is accepted here too, and gives its number as text.
        val title: String = element.getAsString()
        if (TextUtils.isEmpty(title)) {
            return null
        }
        element = eventObject.get("startAt")
        if (!element.isJsonPrimitive()) {
            return null
        }
        // A non-numeric startAt string yields null for the whole event.
        val startAt: Long = try {
            element.getAsLong()
        } catch (e: NumberFormatException) {
            return null
        }
        // With no "location" key the event is still valid and the location stays null.
        var location: LocItem? = null
        if (eventObject.has("location")) {
            val locationElement: JsonElement = eventObject.get("location")
            if (!locationElement.isJsonObject) {
                return null
            }
            var locationObject: JsonObject = locationElement as JsonObject
            if (!locationObject.has("title")) {
                return null
            }
            element = locationObject.get("title")
            if (!element.isJsonPrimitive()) {
                return null
            }
            val locTitle: String = element.getAsString()
            if (TextUtils.isEmpty(locTitle)) {
                return null
            }
            var geoName: String? = null
            var geoUrl: String? = null
            var geoLat: String? = null
            var geoLon: String? = null
            if (locationObject.has("geo")) {
                val geoElement: JsonElement = locationObject.get("geo")
                if (!geoElement.isJsonObject) {
                    return null
                }
                val geoObject: JsonObject = geoElement as JsonObject
                // The geo fields are all or nothing, so if any of the four keys is absent the
                // whole event is dropped.
                if (!(geoObject.has("name") && geoObject.has("url") &&
                            geoObject.has("latitude") && geoObject.has("longitude")
                            )
                ) {
                    return null
                }
                element = geoObject.get("name")
                val urlElement: JsonElement = geoObject.get("url")
                val latitudeElement: JsonElement = geoObject.get("latitude")
                val longitudeElement: JsonElement = geoObject.get("longitude")
                if (!(element.isJsonPrimitive() && urlElement.isJsonPrimitive() &&
                            latitudeElement.isJsonPrimitive() && longitudeElement.isJsonPrimitive())
                ) {
                    return null
                }
                geoName = element.getAsString()
                geoUrl = urlElement.getAsString()
                geoLat = latitudeElement.getAsString()
                geoLon = longitudeElement.getAsString()
                if (TextUtils.isEmpty(geoName) || TextUtils.isEmpty(geoUrl) ||
                    TextUtils.isEmpty(geoLat) || TextUtils.isEmpty(geoLon)
                ) {
                    return null
                }
            }
            // The arguments go in the order title, url, name, latitude, longitude. All four geo
            // values are null when there was no geo block.
            location = LocItem(
                locTitle,
                geoUrl,
                geoName,
                geoLat,
                geoLon
            )
        }
        // The location here is either null or fully checked.
        return EventBodyItem(title, startAt, location)
    }
}
