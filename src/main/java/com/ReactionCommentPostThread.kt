/*
 * As a Thread it does all its work in run, in a fixed order: it checks the three ids, then, when
 * online, fills the reactions URL and posts to it, and only a successful status whose body
 * ReactionsParser accepts leads to local updates. The stored row is written, read back into the
 * body item, and the units' on flags are reset before the result event goes out.
 */
package com

import android.text.TextUtils.isEmpty
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.reaction.ReactionUnit
import ru.belrolia.reader4.data.reaction.ReactionsDatabase
import ru.belrolia.reader4.event.comments.IncomingCommentReactionsResult
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil

/**
 * Posts a reaction to one comment, as ReactionPostThread does for an article: the reactions source
 * (src 150) with the comment id added. The answer's counts go into the body item, the chosen
 * reaction is kept in the comment reaction table, and IncomingCommentReactionsResult is posted;
 * LikeDislikeOperationFinishedEvent ends every run.
 */
class ReactionCommentPostThread(
    private val issuer: String,
    private val articleId: String,
    private val commentId: String,
    private val bodyItem: ReactionsBodyItem,
    private val reactionUnit: ReactionUnit
) : Thread() {
    /**
     * Issuer, article id and comment id joined directly, as the article key joins issuer and id.
     */
    private val commentKey = issuer + articleId + commentId

    override fun run() {
        // Thread.run does nothing here, as no Runnable was given to the constructor.
        super.run()

        if (isEmpty(issuer) || isEmpty(articleId) || isEmpty(commentId)) {
            LikeDislikeOperationFinishedEvent(null).post()
            return
        }

        // Taken before any network work, so the wait at the end counts the request time against
        // the 1000 passed there.
        val t1 = System.currentTimeMillis()
        // Offline, the request is skipped and the run goes straight to the wait and the finish
        // event.
        if (NetworkHelper.isInternetAvailable()) {
            val httpUserAgent = WebUtil.getCheckedUserAgentValue(
                ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
            )
            val url = AppConfig.getSourceUrl(150)
            val reactionTypeName = reactionUnit.getReactionTypeName()
            if (isEmpty(url) || isEmpty(reactionTypeName)) {
                LikeDislikeOperationFinishedEvent(null).post()
                return
            }
            // Values pair with keys by position: issuer with issuer, articleId with id, commentId
            // with comment_id, the user id with installation_id and the type name with reaction.
            val urlHolders = arrayOf(issuer, articleId, commentId, ApiEngineHelper.getInstance().getUserId(
                ReaderApp.getInstance()), reactionTypeName)
            val keys = arrayOf("issuer", "id", "comment_id", "installation_id", "reaction")
            val preparedUrl = ApiEngineHelper.getInstance().getPreparedUrl(url!!, keys, urlHolders)
            if (isEmpty(preparedUrl)) {
                LikeDislikeOperationFinishedEvent(null).post()
                return
            }

            val requestResult = NetworkWrapper.getPostResult(preparedUrl!!, httpUserAgent)
            // A failed status changes nothing locally and posts no result event.
            if (NetworkHelper.isSuccessful(requestResult.responseCode)) {
                val reactionsJson = ReactionsParser.parseReactionsJson(requestResult.result, bodyItem)
                // A null from the parser skips the store and the result event.
                reactionsJson?.let {
                    val dao = ReactionsDatabase.getDatabase(ReaderApp.getInstance())!!.reactionDao
                    // id stays null when no row exists yet for this comment key.
                    val reaction: ReactionsCommentEntity? = dao.getCommentReactionByCommentId(commentKey)
                    // Reusing the found row's id makes this write target that row rather than add
                    // another for the same key.
                    dao.insertCommentReaction(
                        ReactionsCommentEntity(
                            id = reaction?.id,
                            complexCommentId = commentKey,
                            issuer = issuer,
                            articleId = articleId,
                            commentId = commentId,
                            selectedReaction = reactionUnit.type,
                            lastUpdate = System.currentTimeMillis()
                        )
                    )
                    // Read back so the body item holds what the table now has for this key, not
                    // the entity built above.
                    bodyItem.reactionsCommentEntity = dao.getCommentReactionByCommentId(commentKey)
                    for (unit in bodyItem.reactionUnits) {
                        unit.on = unit.type == reactionUnit.type
                    }
                    IncomingCommentReactionsResult(bodyItem).post()
                }
            }
        }
        // The three early returns post their finish event without this wait.
        TimeFormatter.getInstance().sleepRemaining(t1, 1000)
        LikeDislikeOperationFinishedEvent(null).post()
    }
}
