/*
 * Shows one linked article as a body row: the title goes through getScaledText, the "read also"
 * view is shown or removed according to the item's flag, and scaled font styles are applied after
 * each bind. Tapping "read also" hands the bound item to the hosting activity through
 * ArticleLinkListener.selected, so onBind must have run first.
 */
package ru.belrolia.reader5.holder.article

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ArticleLinkListener
import com.BaseBodyViewHolder
import ru.belrolia.reader5.ui.gallery.utils.getActivity
import com.getScaledText

import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader5.settings.applyScaledFont

class ArticleLinkedItemHolder(pItemView: View) : BaseBodyViewHolder(pItemView) {

    private val bodyTextView: TextView
    private val readAlso: TextView
    private val viewGroupBody: ViewGroup
    /**
     * The last item bound. The click handler reads it when the tap happens, not when the listener
     * is set, so a recycled holder reports its current item. It stays null until the first onBind.
     */
    private var mData: LinkedArticleItem? = null

    init {
        bodyTextView = itemView.findViewById(R.id.linked_view_text_view)
        readAlso = itemView.findViewById(R.id.linked_view_read_also_text_view)
        viewGroupBody = itemView.findViewById(R.id.linked_view_background_layout)
        // Taps before any bind are ignored. The activity returned by getActivity must implement
        // ArticleLinkListener, or the cast throws.
        readAlso.setOnClickListener {
            if (mData == null) {
                return@setOnClickListener
            }
            (getActivity(itemView.context) as ArticleLinkListener).selected(mData!!)
        }
    }

    fun onBind(pData: LinkedArticleItem) {
        mData = pData
        bodyTextView.text = getScaledText(pData.linkedArticleTitle)
        if (pData.isShowReadAlso) {
            readAlso.visibility = View.VISIBLE
        } else {
            readAlso.visibility = View.GONE
        }
        // the top margin flag is read but does not change the layout
        pData.isShowTopMargin
        setupScheme()
        setupTypefaceSize()
    }

    override fun setupScheme() {
        applyScaledFont(bodyTextView, R.style.IncisionBodyStyle)
        applyScaledFont(readAlso, R.style.MoreDetailBtnStyle)
    }

    private fun setupTypefaceSize() {
    }
}
