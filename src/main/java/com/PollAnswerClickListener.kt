package com

import android.text.TextUtils
import android.view.View
import ru.belrolia.reader4.data.article.body.Poll

/**
 * Shared by a poll's answer rows: the clicked row's tag is the answer id, which is sent for the
 * poll last given to setPoll. Rows with no tag (already answered) send nothing.
 */
class PollAnswerClickListener : View.OnClickListener {
    private var poll: Poll? = null

    fun setPoll(poll: Poll) {
        this.poll = poll
    }

    override fun onClick(v: View) {
        val curPoll = poll ?: return
        val answerId = v.tag?.toString() ?: return
        if (TextUtils.isEmpty(curPoll.id) || TextUtils.isEmpty(curPoll.issuer)) return
        PollAnswerTask(curPoll, answerId).start()
    }
}
