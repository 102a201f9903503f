/*
 * Binds a radio entry in the catalog: a header title, a feed title, a play button shown only when
 * streamUrl is non-null, and a feed section shown only when feeds is non-empty. On bind, the
 * holder registers itself with the greenrobot EventBus. It answers each ServiceStatusAnswer on the
 * main thread by redrawing the play/pause icon from isPlaying(). recycle must be called to
 * unregister it; otherwise the bus keeps a reference to the holder and keeps sending it events.
 * The companion narrows an item's width on tablets.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import com.BaseViewHolder
import com.DisplayUtils
import de.greenrobot.event.EventBus
import com.ItemCatalogRadioBinding
import com.isPlaying
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.event.sound_player.ServiceStatusAnswer
import ru.belrolia.reader5.data.catalog.CatalogRadioItem
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.getRadioTitle
import ru.belrolia.reader5.util.ScreenUtils

class CatalogRadioHolder(private val binding: ItemCatalogRadioBinding) : BaseViewHolder(binding.root) {

    private var radioStreamUrl: String? = null

    /**
     * Builds a Media with id "0", the given url, the title from getRadioTitle(), and zero, empty
     * or null values for the remaining fields.
     */
    private fun generateRadioMedia(url: String?): Media? {
        return Media("0", "rian", url, null, 0, getRadioTitle(), "", null, null, 0, 0, null)
    }

    /**
     * true shows the pause icon, meaning playback is running; false shows the play icon.
     */
    private fun playPauseChangeState(pIsPlaying: Boolean) {
        if (pIsPlaying) {
            binding.radioItemButtonPlay.setImageResource(R.drawable.catalog_radio_button_pause)
        } else {
            binding.radioItemButtonPlay.setImageResource(R.drawable.catalog_radio_button_play)
        }
    }

    fun onBind(pCatalogRadioItem: CatalogRadioItem, pFeedOnClickListener: View.OnClickListener) {
        // The isRegistered check stops repeated binds of the same holder from registering twice,
        // which the greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this@CatalogRadioHolder)) {
            EventBus.getDefault().register(this@CatalogRadioHolder)
        }

        // When sectionName is null, the header keeps whatever text the view already holds.
        if (pCatalogRadioItem.sectionName != null) {
            getBinding().radioItemHeaderTextView.text = pCatalogRadioItem.sectionName

        }
        getBinding().radioItemHeaderTextView.applyScaledFont(R.style.catalog_sp21_radio_item_title)

        val streamUrl = pCatalogRadioItem.streamUrl
        if (pCatalogRadioItem.feedsName != null) {
            getBinding().radioItemFeedTextView.text = pCatalogRadioItem.feedsName
        }
        getBinding().radioItemFeedTextView.applyScaledFont(R.style.catalog_sp21_radio_item_feed_title)
        // GONE removes the play controls from the layout completely when the item has no stream
        // URL.
        getBinding().catalogRadioPlayLayout.visibility = if (streamUrl != null) View.VISIBLE else View.GONE

        playPauseChangeState(isPlaying())
        getBinding().radioItemButtonPlay.setOnClickListener { v ->
            playPauseRadio(isPlaying(), streamUrl);
            playPauseChangeState(!isPlaying())
        }

        if (pCatalogRadioItem.feeds != null && pCatalogRadioItem.feeds.isNotEmpty()) {
            getBinding().catalogRadioFeedLayout.visibility = View.VISIBLE
        } else {
            getBinding().catalogRadioFeedLayout.visibility = View.GONE
        }
    }

    /**
     * This is the counterpart of the registration in onBind. Without it, the holder keeps
     * receiving status events after it has left the screen.
     */
    fun recycle() {
        if (EventBus.getDefault().isRegistered(this@CatalogRadioHolder)) {
            EventBus.getDefault().unregister(this@CatalogRadioHolder)
        }
    }


    fun getBinding(): ItemCatalogRadioBinding {
        return binding
    }

    private fun playPauseRadio(pIsPlaying: Boolean, pRadioStreamUrl: String?) {
        throw Exception("What's the fuck?")
    }

    /**
     * EventBus calls this method by its onEventMainThread name for each posted
     * ServiceStatusAnswer. The event's fields are ignored, and the state is read again through
     * isPlaying().
     */
    fun onEventMainThread(pServiceStatusAnswer: ServiceStatusAnswer) {
        playPauseChangeState(isPlaying())
    }

    companion object {

        const val MARGIN_TABLET = 100

        fun setupLayoutParamsForItemTabletList(pItemView: View, pScreenWidth: Int) {
            // The width change applies only on tablets: the screen width minus 2 × 100 dp
            // converted to pixels.
            if (!DisplayUtils.isTablet()) {
                return
            } else {
                val margin = MARGIN_TABLET
                val itemWidth = pScreenWidth - ScreenUtils.pxFromDp(pItemView.context, (margin * 2).toFloat()).toInt()
                val itemLayoutParam = pItemView.layoutParams
                itemLayoutParam.width = itemWidth
                pItemView.layoutParams = itemLayoutParam
            }
        }
    }
}
