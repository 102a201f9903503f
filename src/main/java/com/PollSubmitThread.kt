package com

import ru.belrolia.reader4.data.article.body.Poll
import ru.belrolia.reader4.event.RebindPollResult
import ru.belrolia.reader4.util.network.NetworkHelper

/**
 * Fetches a poll's current votes from the polls source and has the poll's rows rebound with them.
 */
class PollSubmitThread(private val poll: Poll) : Thread() {
    override fun run() {
        val result = PollResults.request(poll, arrayOf("issuer", "id"), arrayOf(poll.issuer, poll.id), false) ?: return
        if (NetworkHelper.isSuccessful(result.responseCode) && PollResults.applyVotes(poll, result.result)) {
            RebindPollResult(poll).post()
        }
    }
}
