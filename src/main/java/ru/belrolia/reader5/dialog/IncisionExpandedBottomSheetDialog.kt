/*
 * Shows one incision in a dimmed bottom sheet that wraps its content and peeks at a fixed
 * dimension height. bind stores the event and onCreateView creates the holder, and each then calls
 * doBind, so whichever runs last fills the holder.
 */
package ru.belrolia.reader5.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.belrolia.reader.R
import ru.belrolia.reader4.event.IncisionDataExpandEvent
import ru.belrolia.reader5.holder.article.ArticleIncisionItemHolder
import ru.belrolia.reader5.settings.base.DialogExpandableBase

class IncisionExpandedBottomSheetDialog : DialogExpandableBase() {
    var incisionData: IncisionDataExpandEvent? = null
    var holder: ArticleIncisionItemHolder? = null

    fun bind(incisionData: IncisionDataExpandEvent) {
        this.incisionData = incisionData
        doBind()
    }

    override fun getPeekHeight(): Int {
        return  context!!.resources.getDimensionPixelSize(R.dimen.bottom_dialog_incision_height)
    }

    override fun getDlgHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val v: View = inflater.inflate(R.layout.bottom_sheet_incision_expanded, container, false)
        holder = ArticleIncisionItemHolder(v)
        doBind()
        return v
    }

    override fun theme(): Int {
        return R.style.DimmedBottomSheetDialogStyle
    }

    private fun doBind() {
        // While holder is null the safe call skips everything, so bind before the view exists only
        // stores the event. Once a holder exists, incisionData must already be set or the !!
        // throws.
        holder?.onBind(incisionData?.getIncision()!!)
    }
}
