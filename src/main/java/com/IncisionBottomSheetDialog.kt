package com

import android.content.Context
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.belrolia.reader.R
import ru.belrolia.reader4.event.IncisionDataExpandEvent
import ru.belrolia.reader5.holder.article.ArticleIncisionItemHolder

/**
 * The old article screen's bottom sheet for an expanded incision (side note): bind keeps the event,
 * and the sheet shows its incision when shown or updated. An event without an incision leaves the
 * sheet as it was.
 */
class IncisionBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

    private val holder: ArticleIncisionItemHolder
    private var event: IncisionDataExpandEvent? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_incision_expanded, null, false)
        holder = ArticleIncisionItemHolder(view)
        setContentView(view)
    }

    fun bind(event: IncisionDataExpandEvent?) {
        this.event = event
    }

    fun update() {
        event?.getIncision()?.let { holder.onBind(it) }
    }

    override fun show() {
        update()
        super.show()
    }
}
