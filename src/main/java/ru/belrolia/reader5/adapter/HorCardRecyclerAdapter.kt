/*
 * Feeds a horizontal RecyclerView of article entries, drawing each one as a card, a stub
 * placeholder or a bare view depending on its class. The companion object derives card height and
 * tablet width from screen metrics and dimension resources. getItemLayoutParams widens cards when
 * the constructor list holds exactly one or two entries. Cards and stubs get those layout params
 * when created. Clicks on bound cards pass the article to the ArticleClickListener.
 */
package ru.belrolia.reader5.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ArticleAdapterListener
import com.BaseViewHolder
import com.DisplayUtils
import com.EmptyHolder
import com.MathUtils

import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader5.data.news.StubItemNewsList
import ru.belrolia.reader5.holder.HorCardHolder
import ru.belrolia.reader5.holder.HorStubHolder
import ru.belrolia.reader5.holder.VerCardHolder
import ru.belrolia.reader5.settings.isListUiMode as isOneColumnFeed
import ru.belrolia.reader5.util.ScreenUtils
import kotlin.math.roundToInt

/**
 * pData is copied into mDatas once in init; item lookups use the copy, while cardMode reads
 * pData's size directly.
 */
class HorCardRecyclerAdapter(context: Context, val pData:ArrayList<IArticle>, private val onClickListener:ArticleClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ArticleAdapterListener {

    private val mDatas = ArrayList<IArticle>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The mode is chosen from the entry count: exactly one, exactly two, or any other count
     * including zero.
     */
    enum class CardMode {
        ManyCards,
        OneCard,
        TwoCards
    }
    companion object {
        /**
         * getItemViewType returns these values and onCreateViewHolder switches on them; an entry
         * that is neither an ArticleShort nor a StubItemNewsList gets TYPE_UNKNOWN.
         */
        const val TYPE_UNKNOWN = 0
        const val TYPE_ITEM = 10
        const val TYPE_STUB_HOR_ITEM = 20
        /**
         * Reads a float aspect from dimension resources, resolving references, with a separate
         * value in one-column mode; on tablets the card height is the ScreenUtils width times this
         * aspect.
         */
        fun getAspect(): Float {
            val application = ReaderApp.getInstance()
            val tv = TypedValue()
            val typeId: Int
            if (isOneColumnFeed()) {
                typeId = R.dimen.drumm_item_aspect_one_column
            } else {
                typeId = R.dimen.drumm_item_aspect
            }
            application.resources.getValue(typeId, tv, true)
            return tv.float
        }
        /**
         * Screen width minus one shift dimension, which differs in one-column mode; only tablets
         * use it for card width.
         */
        fun getPhoneDrumWidth(): Int {
            val application = ReaderApp.getInstance()
            val marginRight: Int
            val marginWidth: Int
            if (isOneColumnFeed()) {
                marginWidth = application.resources.getDimensionPixelSize(R.dimen.item_news_hor_card_shift_one_column)
            } else {
                marginWidth = application.resources.getDimensionPixelSize(R.dimen.item_news_hor_card_shift)
            }
            marginRight = marginWidth
            return DisplayUtils.getScreenWidth() - marginRight
        }
        fun getPhoneDrumHeight(): Int {
            return if (DisplayUtils.isTablet()) {
                (ScreenUtils.scrWPx() * getAspect()).roundToInt()
            } else {
                // The integer division comes first, so a 1080 px shorter side gives 1080 / 100 *
                // 56 = 560 rather than 604. The height is then two thirds of that: 560 / 3 * 2 =
                // 373.33, rounded to 373.
                val value = Math.min(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight()) / 100 * 56
                ((value / 3.0) * 2.0).roundToInt()
            }
        }
    }

    init {
        mDatas.addAll(pData)
    }

    private fun cardMode():CardMode {

        return when (pData.size) {
            1 -> {
                CardMode.OneCard
            }
            2 -> {
                CardMode.TwoCards
            }
            else -> {
                CardMode.ManyCards
            }
        }
    }

    /**
     * Height comes from getPhoneDrumHeight. Width starts as the drum width on tablets, or 56% of
     * the shorter screen side on phones, and is then adjusted when there are one or two entries.
     */
    private fun getItemLayoutParams(view: ViewGroup): RecyclerView.LayoutParams {
        val marginStartEnd:Int
        var itemHeight:Int = getPhoneDrumHeight()
        var viewWidth :Int =  if (DisplayUtils.isTablet()) getPhoneDrumWidth() else Math.min(DisplayUtils.getScreenWidth(),DisplayUtils.getScreenHeight())/100*56

        if (cardMode() != CardMode.ManyCards) {
            if (cardMode() == CardMode.OneCard) {
                // A single entry spans the screen width minus a start/end margin.
                marginStartEnd= view.context.resources.getDimensionPixelSize(R.dimen.best_feed_hor_list_item_start_end_margin)
                viewWidth  = DisplayUtils.getScreenWidth() - marginStartEnd
            }
            else if (cardMode() == CardMode.TwoCards) {
                marginStartEnd = view.context.resources.getDimensionPixelSize(R.dimen.best_feed_hor_list_two_item_start_end_margin)
                // e.g. a 1080 px screen and a 40 px margin give 1080 / 2 - 40 = 500, so a 560 px
                // card stays 560 and a 450 px card grows to 500.
                val twoViewWidth = DisplayUtils.getScreenWidth() /2 -  marginStartEnd
                if (viewWidth < twoViewWidth) { //widen the card to at least half the screen width minus the margin for 2 items
                    viewWidth = twoViewWidth
                }
            }
            else {
                itemHeight = 0
            }
        }
        return RecyclerView.LayoutParams(viewWidth, itemHeight)
    }

    /**
     * Returns null instead of throwing when the position is at or past the end of the list.
     */
    override fun getItem(position: Int): IArticle? {
        return if (mDatas.size > position) mDatas[position] else null
    }

    override fun getItemViewType(position: Int): Int {
        val articleItem = mDatas[position]
        return if (articleItem is ArticleShort) TYPE_ITEM
        else if (articleItem is StubItemNewsList) TYPE_STUB_HOR_ITEM
        else TYPE_UNKNOWN
    }

    /**
     * Only VerCardHolder and HorStubHolder instances are bound. The click listener is set again on
     * each bind, so it carries the article at the position being bound.
     */
    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, i: Int) {
        if (vh is VerCardHolder) {
            val item = mDatas[i] as ArticleShort
            vh.onBind(item, i)
            vh.updateColors(i)
            vh.itemView.isClickable = true
            vh.itemView.setOnClickListener(View.OnClickListener { view ->
                onClickListener.onClick(
                    item
                )
            })
        }
        else if (vh is HorStubHolder) {
            vh.onBind()
        }
    }

    override fun onCreateViewHolder(view: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Params are computed for every new holder, including unknown types, though only card and
        // stub views receive them.
        val params: RecyclerView.LayoutParams = getItemLayoutParams(view)
        val viewHolder: BaseViewHolder
        when (i) {
            TYPE_ITEM -> {
                val vv = LayoutInflater.from(view.context)
                    .inflate(R.layout.item_horizontal_news_adapter, view, false)
                vv.layoutParams = params
                viewHolder = HorCardHolder(vv, 1)
            }
            TYPE_STUB_HOR_ITEM -> {
                val vv = LayoutInflater.from(view.context)
                    .inflate(if (DisplayUtils.isTablet()) R.layout.item_horizontal_news_adapter_stub_tablet else R.layout.item_horizontal_news_adapter_stub, view, false)
                vv.layoutParams = params
                viewHolder = HorStubHolder(vv)
            }
            else -> viewHolder = EmptyHolder(
                View(view.context)
            )
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

}
