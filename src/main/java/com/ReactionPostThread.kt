/*
 * A background thread that sends the chosen reaction for an article to the server, stores the
 * returned reactions in the local database and publishes the outcome as events. While holding
 * ReactionsTask.lock, run builds a URL from the configured source, posts it and parses the reply
 * with ReactionsParser. It then saves a ReactionsArticleEntity under the issuer-plus-id key, marks
 * the chosen unit as on and posts IncomeReactionsResult. Apart from the empty id or issuer case,
 * every path ends by posting LikeDislikeOperationFinishedEvent with null.
 */
package com

import android.text.TextUtils.isEmpty
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.reaction.ReactionUnit
import ru.belrolia.reader4.data.reaction.ReactionsDatabase
import ru.belrolia.reader4.event.IncomeReactionsResult
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil

class ReactionPostThread(oldReactionsBodyItem: ReactionsBodyItem,
    selectedReaction: ReactionUnit
) : Thread()
{
    private val bodyItem = oldReactionsBodyItem
    private val reactionUnit = selectedReaction
    private val tag = this::class.java.simpleName
    private val articleId = bodyItem.articleId
    private val articleIssuer = bodyItem.articleIssuer
    /**
     * Issuer and id are joined with no separator to form the database key: issuer "ab" and id "12"
     * give "ab12".
     */
    private val articleKey = articleIssuer + articleId
    override fun run() {
        super.run()

        // An empty id or issuer returns without posting any event, unlike the later failure paths.
        if (isEmpty(articleId))
            return
        if (isEmpty(articleIssuer))
            return

        // The start time is kept for the sleepRemaining call after the network work.
        val t1 = System.currentTimeMillis()
        // The request and the database update run while holding ReactionsTask.lock, so they do not
        // interleave with other code that locks on it. With no connection the block is skipped,
        // and only the final wait and event run.
        if (NetworkHelper.isInternetAvailable()) synchronized(ReactionsTask.lock) {
            val httpUserAgent = WebUtil.getCheckedUserAgentValue(
                ApiEngineHelper.getInstance().getUserAgent(
                    ReaderApp.getInstance()
                )
            )
            val url = AppConfig.getSourceUrl(150)

            // Each failure before the request posts the finished event and returns from run
            // straight away, which skips the sleepRemaining wait at the end.
            if (isEmpty(url)) {
                LikeDislikeOperationFinishedEvent(null).post()
                return
            }

            val reactionTypeName = reactionUnit.getReactionTypeName()
            if (isEmpty(reactionTypeName)) {
                LikeDislikeOperationFinishedEvent(null).post()
                return
            }
            // Values line up with keys by position: issuer, id, the user id as installation_id,
            // and the reaction type name.
            val urlHolders = arrayOf(articleIssuer, articleId, ApiEngineHelper.getInstance().getUserId(
                ReaderApp.getInstance()), reactionTypeName)
            val keys = arrayOf("issuer", "id", "installation_id", "reaction")

            val preparedUrl = ApiEngineHelper.getInstance().getPreparedUrl(url!!, keys, urlHolders)

            if (isEmpty(preparedUrl)) {
                LikeDislikeOperationFinishedEvent(null).post()
                return
            }

            val requestResult = NetworkWrapper.getPostResult(preparedUrl!!, httpUserAgent)
            StringBuilder().append("responseCode:").append(requestResult.responseCode)
            // A non-success code or a null parse result leaves the database and the units
            // unchanged, then falls through to the wait and the finished event.
            if (NetworkHelper.isSuccessful(requestResult.responseCode)) {
                val bpr = ReactionsParser
                val reactionsJson = bpr.parseReactionsJson(requestResult.result, bodyItem)

                reactionsJson?.let {
                    val rdb = ReactionsDatabase.getDatabase(ReaderApp.getInstance())!!
                    // The entity built below takes the stored row's id for this key, or null when
                    // no row exists yet.
                    val reaction = rdb.reactionDao.getReactionByArticleId(articleKey)

                    val reactionEntity = ReactionsArticleEntity(
                        id = reaction?.id,
                        complexArticleId = articleKey,
                        articleId = articleId,
                        issuer = articleIssuer,
                        articleUrl = bodyItem.articleUrl,
                        reactionsJson = it,
                        selectedReactions = reactionUnit.type,
                        lastUpdate = System.currentTimeMillis()
                    )
                    ReactionsDatabase.getDatabase(ReaderApp.getInstance())!!.reactionDao.insertReaction(reactionEntity)

                    // The row is read back after the insert, so the body item holds the entity as
                    // stored instead of the one just built.
                    val reactionFromDb = ReactionsDatabase.getDatabase(ReaderApp.getInstance())!!.reactionDao.getReactionByArticleId(articleKey)
                    bodyItem.reactionsEntity = reactionFromDb
                    // The loop variable shadows the field, so this.reactionUnit is the selected
                    // unit. Only units of its type end up on, and any earlier choice is switched
                    // off.
                    for (reactionUnit in bodyItem.reactionUnits) {
                        reactionUnit.on = reactionUnit.type == this.reactionUnit.type
                    }
                    postReactionsResult(bodyItem)
                }
            }
        }
        // Reached after success, no connection, a failed response or an empty parse. The early
        // returns inside the lock skip it.
        TimeFormatter.getInstance().sleepRemaining(t1, 1000)
        LikeDislikeOperationFinishedEvent(null).post()
    }

    /**
     * Posts IncomeReactionsResult only when the item's current article id is non-empty.
     */
    fun postReactionsResult(reactionsBodyItem: ReactionsBodyItem) {
        if (isEmpty(reactionsBodyItem.articleId))
            return
        IncomeReactionsResult(reactionsBodyItem).post()
    }
}
