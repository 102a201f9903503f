package com

import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.Poll
import ru.belrolia.reader4.event.RebindPollResult
import ru.belrolia.reader4.util.network.NetworkHelper

/**
 * Sends this user's answer to a poll. On success the answer is marked chosen, the poll takes the
 * votes the server gives, the choice is kept in the app's store (read back by AnswerPollParser)
 * and the poll's rows are rebound.
 */
class PollAnswerTask(private val poll: Poll, private val answerId: String) : Thread() {
    override fun run() {
        val context = ReaderApp.getInstance()
        val result = PollResults.request(
            poll,
            arrayOf("issuer", "id", AppConstants2.INSTALLATION_ID_KEY, AppConstants2.ANSWER_ID_KEY),
            arrayOf(poll.issuer, poll.id, ApiEngineHelper.getInstance().getUserId(context), answerId),
            true
        ) ?: return
        if (!NetworkHelper.isSuccessful(result.responseCode)) return
        val answer = poll.answers.firstOrNull { it.id == answerId } ?: return
        if (!PollResults.applyVotes(poll, result.result)) {
            answer.votes = answer.votes + 1
        }
        for (pollAnswer in poll.answers) {
            pollAnswer.setAnswerSelected(pollAnswer.id == answerId)
        }
        ApiEngineHelper.getInstance().updatePollAnswerResult(context, poll.issuer, poll.id, answerId, answer.votes, false)
        ApiEngineHelper.getInstance().commitPollAnswerResult(context)
        RebindPollResult(poll).post()
    }
}
