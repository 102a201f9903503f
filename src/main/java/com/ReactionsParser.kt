/*
 * Reads reaction counts from Gson trees into ReactionsBodyItem objects. Every entry point builds
 * or receives an item and passes it through parseReactionsArrayField to parseReactionArray. For
 * each object entry with a string "reaction" field, that method passes the name and its count to
 * ReactionStats.addReaction. The returned string is a JSON object that lists only the accepted
 * entries under "reactions". It is null when the field is missing, is not an array, or has no
 * accepted entry.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.reaction.ReactionUnit

object ReactionsParser {
    /**
     * Returns null when TextUtils.isEmpty is true for the id or the issuer. Otherwise it returns
     * the item and ignores the parse result, even when json has no usable reactions. Only this
     * method is synchronized, and it locks the ReactionsParser object.
     */
    @JvmStatic
    @Synchronized
    fun createReactionsItem(
        json: JsonObject,
        pId: String,
        pIssuer: String,
        pUrl: String?
    ): ReactionsBodyItem? {
        if (TextUtils.isEmpty(pId)) return null
        if (TextUtils.isEmpty(pIssuer)) return null

        val reactionsBodyItem = buildReactionsItem(pId, pIssuer, pUrl)
        parseReactionsArrayField(json, reactionsBodyItem)
        return reactionsBodyItem
    }

    /**
     * Expects input shaped like {"stats":{"reactions":[...]}}. Unlike createReactionsItem, it
     * returns null when no entry is accepted.
     */
    fun parseStatsJson(jsonString: String): ReactionsBodyItem? {
        val parser = JsonParser()
        // Any Throwable raised while parsing gives null, not only syntax errors.
        val jsonElement = try {
            parser.parse(jsonString)
        } catch (tr: Throwable) {
            return null
        }

        if (!jsonElement.isJsonObject) return null
        if (!jsonElement.asJsonObject.has("stats")) return null

        val obj = jsonElement.asJsonObject.get("stats")
        if (!obj.isJsonObject) return null

        // The item built here has empty strings for its id, issuer and url.
        val reactionsBodyItem = buildReactionsItem("", "", "")
        if (parseReactionsArrayField(obj.asJsonObject, reactionsBodyItem) == null) return null
        return reactionsBodyItem

    }

    fun parseReactionsArrayField(
        json: JsonObject,
        reactionsBodyItem: ReactionsBodyItem
    ): String? {
        if (!json.has("reactions")) return null
        val reactions = json.get("reactions")
        if (!reactions.isJsonArray) return null

        return parseReactionArray(reactions.asJsonArray, reactionsBodyItem)
    }

    /**
     * resultArray is created only for the first accepted entry, so input with no valid entries
     * returns null, not an empty "reactions" array.
     */
    fun parseReactionArray(jsonArray: JsonArray, reactionsBodyItem: ReactionsBodyItem): String? {
        var resultArray: JsonArray? = null
        for (jsonElement in jsonArray) {
            if (!jsonElement.isJsonObject) continue

            val reactionSource = jsonElement.asJsonObject
            if (!reactionSource.has("reaction")) continue

            // The count defaults to 0 when it is missing or not numeric. A fractional value is
            // truncated by toInt, so 2.7 becomes 2.
            val count = if (!reactionSource.has("count")) 0 else {
                val countEl = reactionSource.get("count")
                if (!countEl.isJsonPrimitive || !countEl.asJsonPrimitive.isNumber) 0
                else countEl.asJsonPrimitive.asNumber.toInt()
            }

            val reaction = reactionSource.get("reaction")
            // Entries whose reaction is not a string are skipped, so they reach neither
            // addReaction nor the result, although their count was already read.
            if (!reaction.isJsonPrimitive || !reaction.asJsonPrimitive.isString) continue
            val reactionName = reaction.asJsonPrimitive.asString
            ReactionStats.addReaction(
                reactionName,
                count,
                reactionsBodyItem
            )

            if (resultArray == null) {
                resultArray = JsonArray()
            }
            // The source object is added unchanged, so extra fields carry into the output. For
            // [{"reaction":"x","count":3},{"count":1}], the result is
            // {"reactions":[{"reaction":"x","count":3}]}.
            resultArray.add(reactionSource)
        }

        return if (resultArray != null) {
            JsonObject().apply {
                add("reactions", resultArray)
            }.toString()
        } else null
    }

    /**
     * Expects "reactions" at the top level. It catches only JsonSyntaxException, so other parser
     * exceptions propagate to the caller.
     */
    fun parseReactionsJson(jsonString: String, reactionsBodyItem: ReactionsBodyItem): String? {
        val parser = JsonParser()
        val jsonElement = try {
            parser.parse(jsonString)
        } catch (e: JsonSyntaxException) {
            return null
        }

        return if (!jsonElement.isJsonObject) null
        else parseReactionsArrayField(jsonElement.asJsonObject, reactionsBodyItem)
    }

    /**
     * Each call creates a new item holding six units, ReactionUnit(n, 0, false) for n = 5, 10, 20,
     * 30, 40 and 50, in that order.
     */
    fun buildReactionsItem(
        pId: String,
        pIssuer: String,
        pUrl: String?
    ): ReactionsBodyItem {
        val reactionsBodyItem =
            ReactionsBodyItem(pId, pIssuer, pUrl)
        // Pre-fill the default set of reaction units with zero counts
        reactionsBodyItem.reactionUnits.add(
            ReactionUnit(
                5,
                0,
                false
            )
        )
        reactionsBodyItem.reactionUnits.add(
            ReactionUnit(
                10,
                0,
                false
            )
        )
        reactionsBodyItem.reactionUnits.add(
            ReactionUnit(
                20,
                0,
                false
            )
        )
        reactionsBodyItem.reactionUnits.add(
            ReactionUnit(
                30,
                0,
                false
            )
        )
        reactionsBodyItem.reactionUnits.add(
            ReactionUnit(
                40,
                0,
                false
            )
        )
        reactionsBodyItem.reactionUnits.add(
            ReactionUnit(
                50,
                0,
                false
            )
        )
        return reactionsBodyItem
    }
}
