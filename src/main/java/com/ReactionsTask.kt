package com

import android.text.TextUtils.isEmpty
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.reaction.ReactionsDatabase
import ru.belrolia.reader4.event.IncomeReactionsResult
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil

/**
 * Reads an article's reaction counts from the reactions source (src 150, GET with issuer and id)
 * into its body item, marks the reaction this reader chose (kept by ReactionPostThread) and posts
 * the item as an IncomeReactionsResult. Without an id, issuer or connection nothing is posted.
 */
class ReactionsTask(private val bodyItem: ReactionsBodyItem) : Thread() {

    override fun run() = synchronized(lock) { fetch() }

    private fun fetch() {
        val articleId = bodyItem.articleId
        val issuer = bodyItem.articleIssuer
        if (isEmpty(articleId) || isEmpty(issuer) || !NetworkHelper.isInternetAvailable()) return
        val url = AppConfig.getSourceUrl(150)
        if (isEmpty(url)) return
        val preparedUrl = ApiEngineHelper.getInstance().getPreparedUrl(url!!, arrayOf("issuer", "id"), arrayOf(issuer, articleId))
        if (isEmpty(preparedUrl)) return
        val userAgent = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()))
        val result = NetworkWrapper.getNetworkResult(preparedUrl!!, userAgent, null)
        if (!NetworkHelper.isSuccessful(result.responseCode)) return
        ReactionsParser.parseReactionsJson(result.result, bodyItem) ?: return
        val stored = ReactionsDatabase.getDatabase(ReaderApp.getInstance())!!.reactionDao.getReactionByArticleId(issuer + articleId)
        for (unit in bodyItem.reactionUnits) {
            unit.on = stored != null && unit.type == stored.selectedReactions
        }
        bodyItem.reactionsEntity = stored
        IncomeReactionsResult(bodyItem).post()
    }

    companion object {
        /** Held by a fetch and by a reaction post (ReactionPostThread) from request to result, so a tap's count is not overwritten by an older fetch. */
        @JvmField
        val lock = Any()
    }
}
