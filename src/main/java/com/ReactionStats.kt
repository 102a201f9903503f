package com

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.reaction.ReactionUnit

object ReactionStats {

    /**
     * Sets the count of the reaction named [reactionName] in the item's units; a name with no
     * code is ignored, and a code with no unit yet gets a new one.
     */
    @Synchronized
    fun addReaction(reactionName: String, count: Int, reactionsBodyItem: ReactionsBodyItem) {
        val type = parseReactionType(reactionName)
        if (type == 0) return
        val unit = reactionsBodyItem.reactionUnits.firstOrNull { it.type == type }
        if (unit != null) {
            unit.number = count
        } else {
            reactionsBodyItem.reactionUnits.add(ReactionUnit(type, count, false))
        }
    }
}
