/*
 * Records the answer the user taps and sends it later. onClick stores the clicked view's tag once
 * a poll is set, and confirmAnswer starts PollAnswerTask with the poll and that tag as a string.
 */
package ru.belrolia.reader5.listener

import android.view.View
import com.PollAnswerTask
import ru.belrolia.reader4.data.article.body.Poll

class PollAnswerResultOnClickListener : View.OnClickListener {
    private var mPoll: Poll? = null
    var tag: Any? = null

    fun confirmAnswer() {
        if (isAnySelected) {
            PollAnswerTask(mPoll!!, tag!!.toString()).start()
        }
    }

    override fun onClick(v: View) {
        mPoll ?: return

        tag = v.tag
    }

    val isAnySelected: Boolean
        get() = tag != null

    fun setPoll(mPoll: Poll?) {
        this.mPoll = mPoll
    }
}
