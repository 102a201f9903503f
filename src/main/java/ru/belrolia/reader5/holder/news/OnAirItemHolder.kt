/*
 * Binds one broadcast on the on-air schedule screen and sorts it into PAST, ON_AIR, FUTURE or
 * PAST_DISABLED. The sort uses its start time, an end time taken from the next broadcast's start
 * when one is given, and whether it has a source URL. The type chooses the border drawable and
 * which of the two program-name views is shown. togglePlayingState later swaps the date for an
 * animated playing indicator, but does nothing for FUTURE and PAST_DISABLED items. onBind must run
 * before togglePlayingState, because initControls creates the lateinit animation.
 */
package ru.belrolia.reader5.holder.news

import android.graphics.drawable.AnimationDrawable
import android.view.View
import com.BaseViewHolder
import com.DisplayUtils
import com.ItemOnAirBinding
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import ru.belrolia.reader.R
import ru.belrolia.reader5.data.broadcast.Broadcast
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.DateTimeHelper
import ru.belrolia.reader5.util.ScreenUtils

/**
 * On air screen item holder
 */
public open class OnAirItemHolder(val binding: ItemOnAirBinding) : BaseViewHolder(binding.root) {
    /**
     * Holds the broadcast from the last bind, so code holding this holder can tell which broadcast
     * it shows.
     */
    public var brodcast: Broadcast? = null
    /**
     * A new drawable is created on each bind; using it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playAnimation: AnimationDrawable
    public var itemType: OnAirHolderType = OnAirHolderType.PAST
    public var itemState: OnAirHolderState = OnAirHolderState.IDLE

    @RequiresApi(23)
    private fun initControls(pBroadcast: Broadcast, nextBroadcast: Broadcast?) {
        // Type and state are reset on every bind, because a recycled holder still carries the
        // values of its previous item.
        itemType = OnAirHolderType.PAST
        itemState = OnAirHolderState.IDLE
        binding.onAirProgramName.visibility = View.VISIBLE
        binding.onAirProgramName.text = pBroadcast.programName
        binding.onAirProgramName.applyScaledFont(R.style.on_air_item_program_name)

        binding.programName.visibility = View.GONE
        binding.programName.text = pBroadcast.programName
        binding.programName.applyScaledFont(R.style.on_air_item_program_name)

        binding.title.text = pBroadcast.title
        binding.title.applyScaledFont(R.style.on_air_item_title)
        // The end is the next broadcast's start when there is one, otherwise this broadcast's own
        // end, and !! throws if the chosen value is null. Example: start 10:00, next at 11:00, now
        // 10:30 gives ON_AIR; now 9:00 gives FUTURE.
        val endTime: Long = (if (nextBroadcast != null) nextBroadcast.startsAtMs else pBroadcast.endsAtMs)!!
        val currentTime = System.currentTimeMillis()
        // Without a start time the type stays PAST, and both date views keep whatever text they
        // already held.
        if (pBroadcast.startsAtMs != null) {
            if (pBroadcast.startsAtMs!! < currentTime &&
                    endTime > currentTime) {
                itemType = OnAirHolderType.ON_AIR
            } else {
                // A start not after now and not yet ended lands here. It becomes PAST_DISABLED
                // when sourceUrl is null or empty and stays PAST when the URL has text.
                if (pBroadcast.startsAtMs!! > currentTime) {
                    itemType = OnAirHolderType.FUTURE
                } else if (pBroadcast.sourceUrl != null && pBroadcast.sourceUrl!!.isEmpty()) {
                    itemType = OnAirHolderType.PAST_DISABLED
                } else if (pBroadcast.sourceUrl == null) {
                    itemType = OnAirHolderType.PAST_DISABLED
                }
            }
            binding.date.text = DateTimeHelper.getInstance().getNewsItemFormatTime(pBroadcast.startsAtMs!!)
            binding.date.applyScaledFont(R.style.on_air_item_date)
            binding.playingDate.text = DateTimeHelper.getInstance().getNewsItemFormatTime(pBroadcast.startsAtMs!!)
            binding.playingDate.applyScaledFont(R.style.on_air_item_playing_date)
        }
        // Defaults for the border and visibilities are set before the when block, so each branch
        // overrides only what differs and no state from a recycled row remains.
        binding.container.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.background_on_air_item_border)
        binding.onAirLabel.visibility = View.GONE
        binding.date.visibility = View.VISIBLE
        binding.playingIndicator.visibility = View.GONE
        playAnimation = ContextCompat.getDrawable(itemView.context,
                R.drawable.on_air_play_animation) as AnimationDrawable
        binding.playAnimationView.setBackground(playAnimation)
        // PAST items fall to the empty else branch and keep the defaults set above.
        when (itemType) {
            OnAirHolderType.ON_AIR -> {
                binding.onAirLabel.visibility = View.VISIBLE
                binding.container.background =
                        ContextCompat.getDrawable(itemView.context,
                                R.drawable.background_on_air_item_border_orange)
                binding.onAirLabel.visibility = View.VISIBLE
                binding.onAirLabel.applyScaledFont(R.style.on_air_item_name)
            }
            OnAirHolderType.PAST_DISABLED -> {
                binding.onAirProgramName.visibility = View.GONE
                binding.programName.visibility = View.VISIBLE
            }
            OnAirHolderType.FUTURE -> {
                binding.container.background =
                        ContextCompat.getDrawable(itemView.context,
                                R.drawable.background_on_air_item_border_future)
                binding.onAirProgramName.visibility = View.GONE
                binding.programName.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    @RequiresApi(23)
    public fun onBind(pBroadcast: Broadcast, nextBroadcast: Broadcast?) {
        brodcast = pBroadcast
        initControls(pBroadcast, nextBroadcast)
    }

    public fun togglePlayingState(newItemState: OnAirHolderState) {
        if (itemType === OnAirHolderType.FUTURE || itemType === OnAirHolderType.PAST_DISABLED) {
            return
        }
        itemState = newItemState
        // The animation is stopped first, so leaving PLAYING halts it and entering PLAYING starts
        // it again from a stopped state.
        playAnimation.stop()
        when (newItemState) {
            OnAirHolderState.PLAYING -> {
                binding.date.visibility = View.GONE
                binding.playingIndicator.visibility = View.VISIBLE
                playAnimation.start()
            }
            else -> {
                binding.date.visibility = View.VISIBLE
                binding.playingIndicator.visibility = View.GONE
            }
        }
    }

    companion object {
        const val MARGIN_TABLET = 100
        const val TABLET_IMAGE_SIZE = 100
        const val PHONE_IMAGE_SIZE = 100
        /**
         * On phones with a positive width, the item's width becomes availableWidth minus 200dp in
         * pixels; for example, 1080 px at density 3 gives 1080 − 600 = 480. Tablets, or a width of
         * zero or less, leave the layout params unchanged.
         */
        public fun setupLayoutParamsForItemTabletList(pItemView: View, availableWidth: Int) {
            if (!DisplayUtils.isTablet() && availableWidth > 0) {
                val newWidth: Int = availableWidth - ScreenUtils.pxFromDp(pItemView.context, 200f).toInt()
                val parms = pItemView.layoutParams
                parms.width = newWidth
                pItemView.layoutParams = parms
            }
        }
    }
}
