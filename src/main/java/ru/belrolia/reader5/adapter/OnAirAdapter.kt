/*
 * Shows a radio schedule as a RecyclerView list of broadcast rows and section headers, held in
 * fullOnAirData and replaced wholesale by setData. getItemViewType maps each entry to a view type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it and wires a tap
 * handler. Play state lives in two shared fields: isOnAirPlaying for the live stream and
 * playingPosition for the row shown as playing. Taps update both fields, tell the fragment about
 * live-stream changes, restyle the old and new rows, and report the broadcast to the click
 * listener.
 */
package ru.belrolia.reader5.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.annotation.RequiresApi
import com.BaseViewHolder
import androidx.core.content.ContextCompat
import com.DisplayUtils
import com.EmptyHolder
import com.ItemOnAirBinding
import com.ItemOnAirTitleBinding
import ru.belrolia.radioSp21.data.onair.OnAirModel
import ru.belrolia.reader.R
import ru.belrolia.reader5.data.broadcast.Broadcast
import ru.belrolia.reader5.data.broadcast.BroadcastHeader
import ru.belrolia.reader5.data.broadcast.IBroadcast
import ru.belrolia.reader5.holder.news.OnAirHolderState
import ru.belrolia.reader5.holder.news.OnAirHolderType
import ru.belrolia.reader5.holder.news.OnAirItemHolder
import ru.belrolia.reader5.holder.news.OnAirTitleHolder
import ru.belrolia.reader5.ui.fragment.OnAirFragment

/**
 * The context must be an Activity, because the cast in init sits outside the try block. fragment
 * must be non-null before any tap or toast, since both dereference it with !!.
 */
class OnAirAdapter(
    context: Context, pFragment: OnAirFragment?, onClickListener: ArticleClickListener
) : BasePinnedAdapter() {
    private val onClickListener: ArticleClickListener
    /**
     * Flat list mixing Broadcast rows and BroadcastHeader rows; adapter positions index straight
     * into it.
     */
    var fullOnAirData: MutableList<IBroadcast> = ArrayList()
    private var mLastSize: Int? = null

    var isOnAirPlaying = false
    /**
     * Adapter position of the row drawn as playing, or -1 when none; for the live row it is
     * refreshed during binding whenever the live stream plays.
     */
    var playingPosition = -1
    var playingStartMs: Long = 0
    private var fragment: OnAirFragment? = null
    /**
     * Filled from outside; every image in it loses its drawable, and the set is emptied, whenever
     * any holder detaches.
     */
    val stubImageMap: HashSet<ImageView> = HashSet()
    private var mScreenWidth = 0
    private var orientation: Int = 0

    init {
        this.fragment = pFragment
        this.onClickListener = onClickListener
        orientation = DisplayUtils.getOrientation(context as Activity)

        try {
            val activity = context as Activity
            val display: Display? = activity.getWindowManager().getDefaultDisplay()
            val size = Point()
            if (display != null) {
                display.getRealSize(size)
            }
            val width = size.x
            val height = size.y
            // Keeps the shorter side, so a 1080 by 2400 display gives 1080 in either orientation;
            // if getRealSize is skipped the size stays 0 by 0.
            mScreenWidth = if (width >= height) height else width
            orientation = DisplayUtils.getOrientation(activity)
        } catch (e: Exception) {
            // screen metrics are optional; keep the defaults
        }

        indexOfPinnedTags = 1
    }

    /**
     * Shows the program-unavailable message centred, offset by 80 dp. The rounded background and
     * text colour are applied only when the toast exposes a view containing the standard message
     * TextView; otherwise the default look stays.
     */
    private fun makeCustomToast(duration: Int) {
        val toast = Toast.makeText(fragment!!.getContext(), R.string.on_air_program_unavailable, duration)
        toast.setGravity(Gravity.CENTER, 0, DisplayUtils.dpToPx(80f))
        val view = toast.getView()
        var text: TextView? = null
        if (view != null) {
            text = view.findViewById<TextView>(android.R.id.message)
        }
        if (view != null && text != null) {
            view.setBackgroundResource(R.drawable.bg_rounded_custom_toast)
            text.setTextColor(ContextCompat.getColor(view.getContext(), R.color.label_on_tint))
        }
        toast.show()
    }

    // Returns the Item at a given position in the RecyclerView
    fun getItem(position: Int): IBroadcast? {
        // Bounds-checked lookup: an index past the end gives null instead of throwing, which the
        // next-item search below relies on.
        if (fullOnAirData.size > position) {
            return fullOnAirData[position]
        }
        return null
    }

    override fun getItemViewType(position: Int): Int {
        val item = fullOnAirData[position]
        return getItemViewTypeBase(item, position)
    }

    @RequiresApi(23)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = fullOnAirData[position]
        if (holder is OnAirItemHolder && item is Broadcast) {
            var nextItem: IBroadcast? = null
            // Finds the following broadcast for this row, skipping one header: with a header at
            // position 4, row 3 gets the item at position 5, and the last row gets null.
            if (position < fullOnAirData.size - 1) {
                nextItem = fullOnAirData[position + 1]
                if (nextItem is BroadcastHeader) {
                    nextItem = getItem(position + 2)
                }
            }
            holder.onBind(item, nextItem as Broadcast?)
            // The live row's look follows isOnAirPlaying alone; any other row is drawn playing
            // only when it holds playingPosition and the live stream is off.
            if (holder.itemType === OnAirHolderType.ON_AIR) {
                if (isOnAirPlaying) {
                    playingPosition = position
                    holder.togglePlayingState(OnAirHolderState.PLAYING)
                } else {
                    holder.togglePlayingState(OnAirHolderState.IDLE)
                }
            } else {
                if (playingPosition == position) {
                    if (!isOnAirPlaying) {
                        holder.togglePlayingState(OnAirHolderState.PLAYING)
                    }
                } else {
                    holder.togglePlayingState(OnAirHolderState.IDLE)
                }
            }
            // The listener captures the position from bind time, so the comparison with
            // playingPosition uses the position this row had when last bound.
            holder.itemView.setOnClickListener(View.OnClickListener { v ->
                if (holder.itemType !== OnAirHolderType.FUTURE && holder.itemType !== OnAirHolderType.PAST_DISABLED) {
                    // Tapping the row already marked playing stops it: the mark is cleared and the
                    // listener is told with true as the second argument.
                    if (playingPosition == position) {
                        playingPosition = -1
                        // The live stream is switched off and the fragment told, unless this is
                        // the live row with the stream already off.
                        if (isOnAirPlaying && holder.itemType === OnAirHolderType.ON_AIR || holder.itemType !== OnAirHolderType.ON_AIR) {
                            isOnAirPlaying = false
                            fragment!!.toggleOnAirPlaying(isOnAirPlaying)
                        }
                        holder.togglePlayingState(OnAirHolderState.IDLE)


                        onClickListener.onClickBroadcast(item as Broadcast, true, isOnAirPlaying)
                    } else {
                        // The previously playing row is reset to idle only if it is on screen;
                        // with playingPosition at -1 or scrolled away, no holder is found and
                        // nothing changes.
                        val previousViewHolder = fragment!!.articlesList!!.findViewHolderForAdapterPosition(playingPosition)
                        if (previousViewHolder is OnAirItemHolder) {
                            previousViewHolder.togglePlayingState(OnAirHolderState.IDLE)
                        }
                        // Tapping the live row starts the stream, while tapping any other playable
                        // row stops it before that row is marked playing.
                        if (!isOnAirPlaying && holder.itemType === OnAirHolderType.ON_AIR) {
                            isOnAirPlaying = true
                            fragment!!.toggleOnAirPlaying(isOnAirPlaying)
                        } else if (holder.itemType !== OnAirHolderType.ON_AIR) {
                            isOnAirPlaying = false
                            fragment!!.toggleOnAirPlaying(isOnAirPlaying)
                        }


                        playingPosition = position
                        holder.togglePlayingState(OnAirHolderState.PLAYING)

                        onClickListener.onClickBroadcast(item as Broadcast, false, isOnAirPlaying)
                    }
                } else {
                    makeCustomToast(Toast.LENGTH_SHORT)
                }
            })


        } else if (holder is OnAirTitleHolder && item is BroadcastHeader) {
            holder.onBind(item)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Runs for every detached holder, not only for holders that own these images.
        if (stubImageMap.size > 0) {
            for (stubImageView in stubImageMap) {
                stubImageView.setImageDrawable(null)
            }
            stubImageMap.clear()
        }
    }

    /**
     * Does not notify RecyclerView, so the caller must trigger a refresh afterwards; getBroadcasts
     * must not return null, or the !! throws.
     */
    fun setData(pDataList: OnAirModel) {
        mLastSize = fullOnAirData.size
        fullOnAirData.clear()

        fullOnAirData.addAll(pDataList.getBroadcasts()!!)
    }


    override fun getItemCount(): Int {
        return fullOnAirData.size
    }

    /**
     * Ids come from hashCode, so two entries with equal hashes share an id.
     */
    override fun getItemId(position: Int): Long {
        return fullOnAirData[position].hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return onCreateViewHolderBase(parent.getContext(), parent, viewType, orientation)
    }

    companion object {
        const val TAG: String = "OnAirAdapter"

        const val TYPE_ITEM_UNKNOWN: Int = 0
        const val TYPE_SPAN_GAP: Int = 20
        const val TYPE_ITEM_SMALL: Int = 10
        const val TYPE_ITEM_TITLE: Int = 30

        /**
         * Broadcast rows map to TYPE_ITEM_SMALL, headers to TYPE_ITEM_TITLE and anything else to
         * TYPE_SPAN_GAP; the position argument is not used.
         */
        fun getItemViewTypeBase(item: IBroadcast, position: Int): Int {
            return if (item is Broadcast) {
                TYPE_ITEM_SMALL
            } else if (item is BroadcastHeader) {
                TYPE_ITEM_TITLE
            } else {
                TYPE_SPAN_GAP
            }
        }

        /**
         * Unknown types, including TYPE_SPAN_GAP, get an empty placeholder view, so an unexpected
         * item still renders.
         */
        private fun onCreateViewHolderBase(
            ctx: Context,
            parent: ViewGroup,
            viewType: Int,
            orientation: Int
        ): RecyclerView.ViewHolder {
            val baseViewHolder: BaseViewHolder
            when (viewType) {
                TYPE_ITEM_SMALL -> baseViewHolder =
                    OnAirItemHolder(ItemOnAirBinding.inflate(LayoutInflater.from(parent.getContext())))

                TYPE_ITEM_TITLE -> baseViewHolder =
                    OnAirTitleHolder(ItemOnAirTitleBinding.inflate(LayoutInflater.from(parent.getContext())))

                else -> baseViewHolder = EmptyHolder(View(ctx))
            }
            return baseViewHolder
        }
    }
}
