/*
 * Shows an article's publication time and date together in one group, or hides the group, then
 * applies the scaled subheader font to both texts.
 */
package ru.belrolia.reader5.holder.article

import android.view.View
import android.widget.TextView

import com.BaseBodyViewHolder

import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.DateTimeBodyItem
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.DateTimeHelper

class ArticleDateTimeItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {
    private val timePublishedAt: TextView
    private val datePublishedAt: TextView
    private val groupTimePublishedAt: View

    init {
        timePublishedAt = itemView.findViewById(R.id.item_date_time_published_time_text_view)
        datePublishedAt = itemView.findViewById(R.id.item_date_time_published_date_text_view)
        groupTimePublishedAt = itemView.findViewById(R.id.item_date_time_time_published_group_view)
    }

    fun onBind(pData: DateTimeBodyItem) {
        // Converts the unix time from seconds to milliseconds, so 90 becomes 90000 before
        // formatting.
        val pubTime = pData.unixTime * 1000
        val type = pData.intType
        // The group shows only for type 320 with a positive time. A zero or negative time, or any
        // other type, hides it, and GONE removes its space.
        if (type == 320 && pubTime > 0) {
            groupTimePublishedAt.visibility = View.VISIBLE
            timePublishedAt.text = DateTimeHelper.getInstance().getNewsItemFormatTime(pubTime)
            datePublishedAt.text = DateTimeHelper.getInstance().getNewsItemFormatDate(pubTime)
        } else groupTimePublishedAt.visibility = View.GONE
        setupScheme()
        setupTypefaceSize()
    }

    override fun setupScheme() {
        timePublishedAt.applyScaledFont(R.style.subheader_r)
        datePublishedAt.applyScaledFont(R.style.subheader_r)
    }

    private fun setupTypefaceSize() {
    }
}
