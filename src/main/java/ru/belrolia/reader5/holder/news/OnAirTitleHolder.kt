/*
 * Shows a section header on the on-air schedule. onBind stores the header, then writes its start
 * time, formatted by DateTimeHelper.getOnAirItemDateTime, into the dateTime view with a scaled
 * font.
 */
package ru.belrolia.reader5.holder.news

import com.BaseViewHolder
import com.ItemOnAirTitleBinding
import ru.belrolia.reader.R
import ru.belrolia.reader5.data.broadcast.BroadcastHeader
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.DateTimeHelper

/**
 * On air screen title holder
 */
public class OnAirTitleHolder(val binding: ItemOnAirTitleBinding) : BaseViewHolder(binding.root) {
    public var brodcastHeader: BroadcastHeader? = null

    public fun initControls(pHeader: BroadcastHeader) {
        // startsAtMs!! throws a NullPointerException when the header has no start time.
        binding.dateTime.text = DateTimeHelper.getInstance().getOnAirItemDateTime(pHeader.startsAtMs!!)
        binding.dateTime.applyScaledFont(R.style.on_air_title_item_title)
    }

    public fun onBind(pHeader: BroadcastHeader) {
        brodcastHeader = pHeader
        initControls(pHeader)
    }
}
