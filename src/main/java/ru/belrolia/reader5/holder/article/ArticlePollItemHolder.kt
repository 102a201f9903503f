/*
 * Hands the Poll to PollView and records it as the holder's current body item.
 */
package ru.belrolia.reader5.holder.article

import android.view.View
import com.BaseBodyViewHolder
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.Poll
import ru.belrolia.reader4.ui.view.PollView

/**
 * Binds a poll body item to the PollView of item_body_poll.
 */
class ArticlePollItemHolder(v: View) : BaseBodyViewHolder(v) {

    private val pollView: PollView = v.findViewById(R.id.item_body_poll_view)

    fun onBind(pData: Poll) {
        // Stored in the base holder's mCurrentBodyItem before the view is bound.
        mCurrentBodyItem = pData
        pollView.bind(pData)
    }

    /**
     * Polls need no scheme setup, so this override stays empty.
     */
    override fun setupScheme() {
    }
}
