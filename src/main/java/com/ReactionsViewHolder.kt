package com

import android.view.View
import ru.belrolia.radioSp21.reactions.RadioSp21ReactionsView
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem

/**
 * The article's reactions row (item_body_radio_sp21_reactions): binds the reaction units of the
 * item to the reactions view.
 */
class ReactionsViewHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    private val reactionsView: RadioSp21ReactionsView = itemView.findViewById(R.id.item_comment_reactions_view)

    fun bindItem(item: ReactionsBodyItem) {
        mCurrentBodyItem = item
        reactionsView.bind(item)
        setupScheme()
    }

    override fun setupScheme() {
        reactionsView.setupScheme(mTheme)
    }
}
