package com

import com.google.gson.JsonObject

object PosterParser {

    /**
     * Copies a poster object {url, width, height, pointerType} into [target]; absent or
     * non-primitive values leave the target's own value.
     */
    @Synchronized
    fun parse(json: JsonObject, target: PosterSetter) {
        json.get("url")?.takeIf { it.isJsonPrimitive }?.let { target.setPosterUrl(it.asString) }
        int(json, "width")?.let { target.setPosterWidth(it) }
        int(json, "height")?.let { target.setPosterHeight(it) }
        int(json, "pointerType")?.let { target.setPosterPointerType(it) }
    }

    private fun int(json: JsonObject, name: String): Int? =
        json.get(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt
}
