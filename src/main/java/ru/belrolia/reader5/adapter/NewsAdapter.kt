/*
 * Drives a RecyclerView news feed. setData replaces the shared fullData list and records a
 * trailing NextPageItem footer. getItemViewType maps each item to an integer type through
 * getItemViewTypeBase, and onCreateViewHolder inflates a phone or tablet layout for that type,
 * then overrides its size with screen-derived LayoutParams for most types. onBindViewHolder hands
 * each item to its type's holder and routes article clicks to the ArticleClickListener. Binding
 * the footer starts loading the next page on a background thread, guarded by
 * isPreDownloadStarting, which setData sets or clears.
 */
package ru.belrolia.reader5.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ArticleLoader
import com.DisplayUtils
import com.EmptyHolder
import com.ItemAdapter

import ru.belrolia.reader.R
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.article.NewsBlockTitleItem
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem
import ru.belrolia.reader4.data.article.NextPageItem
import ru.belrolia.reader4.data.article.PinsFeedItem
import ru.belrolia.reader4.data.article.SpanItem
import ru.belrolia.reader4.data.article.body.SpaceItem
import ru.belrolia.reader5.data.AnalyticsEndListItemNewsList
import ru.belrolia.reader5.data.CardBlockItem
import ru.belrolia.reader5.data.StubItemTitle
import ru.belrolia.reader5.data.news.StubItemNewsList
import ru.belrolia.reader5.holder.HorCardRecyclerView
import ru.belrolia.reader5.holder.TitleStubHolder
import ru.belrolia.reader5.holder.VerCardHolder
import ru.belrolia.reader5.holder.VerStubHolder
import ru.belrolia.reader5.holder.news.AnalyticsEndListHolder
import ru.belrolia.reader5.holder.news.BestNewsItemFooterHolder
import ru.belrolia.reader5.holder.news.HorCardRecyclerViewVertCards
import ru.belrolia.reader5.holder.news.NewsBlockTitleItemHolder
import ru.belrolia.reader5.holder.news.NewsPinnedTagsHolder
import ru.belrolia.reader5.holder.news.VerCardHolderImage
import ru.belrolia.reader5.settings.isListUiMode as isOneColumnFeed
import ru.belrolia.reader5.ui.fragment.FeedFragment
import ru.belrolia.reader5.util.ScreenUtils

/**
 * The context passed here must be an Activity, because init casts it; orientation is read once and
 * then passed to every card holder this adapter creates.
 */
class NewsAdapter(context: Context, private val onClickListener: ArticleClickListener) :
    BasePinnedAdapter(), ItemAdapter {

    /**
     * The NextPageItem that ends the current list, or null when the last item is anything else;
     * startPreDownload reads its complexId and queryValue.
     */
    var mDownloadData: NextPageItem? = null
    /**
     * Size of fullData just before the latest setData, compared with the new list's size to decide
     * whether the footer load counts as already started.
     */
    private var mLastSize: Int? = null
    /**
     * True once a next-page load has been started for the current footer, so rebinding the footer
     * does not start a second thread.
     */
    private var isPreDownloadStarting = false
    /**
     * Only read in getLayoutParams: on a phone in one-column mode it switches plain cards to the
     * horizontal drum width.
     */
    var IsHorizontalListVerticalCards = false
    private var orientation: Int


    /**
     * Returns null instead of throwing when position is at or past the end of fullData, e.g.
     * position 5 on a 5-item list.
     */
    override fun getItem(position: Int): IArticle? {
        return if (fullData.size > position) fullData[position] else null
    }

    companion object {
        //data
        const val TYPE_UNKNOWN = 0
        /**
         * View type keys only need to be distinct, since RecyclerView reuses holders per type; the
         * numbers themselves carry no order.
         */
        const val TYPE_ITEM = 10
        const val TYPE_SPAN_GAP = 20
        const val TYPE_HORIZONTAL_PAGER = 30
        const val TYPE_ITEM_WITH_DATE = 15
        const val TYPE_HORIZONTAL_PAGER_VERTICAL_CARDS = 35

        //stub
        const val TYPE_ITEM_STUB = 40
        const val TYPE_ITEM_WITH_DATE_STUB = 50


        const val TYPE_ITEM_IMAGE = 60
        const val TYPE_ITEM_IMAGE_WITH_DATE = 70
        const val TYPE_ITEM_IMAGE_FIRST_IN_BLOCK = 65
        const val TYPE_ITEM_ADS_CARD = 80
        const val TYPE_ITEM_ADS_BIG_CARD = 90
        const val TYPE_ITEM_CARDS_BLOCK = 100
        const val TYPE_ITEM_TITLE = 110
        const val TYPE_ITEM_FOOTER = 200
        const val TYPE_ITEM_TITLE_STUB = 220
        const val TYPE_ITEM_PINNED_TAGS = 230
        const val TAG = "NewsAdapter"

        /**
         * Height-to-width factor for feed cards: a 500 px wide card becomes 825 px tall.
         */
        const val RATIO = 1.65f

        /**
         * The first matching branch wins, so the order of the is-checks decides the type for any
         * item that matches more than one.
         */
        fun getItemViewTypeBase(item: IArticle): Int {
            return if (item is NewsBlockTitleItem) {
                TYPE_ITEM_TITLE
            } else if (item is StubItemNewsList) {
                if (item.isShowDate) {
                    TYPE_ITEM_WITH_DATE_STUB
                } else {
                    TYPE_ITEM_STUB
                }
            } else if (item is StubItemTitle) {
                TYPE_ITEM_TITLE_STUB
            } else if (item is PinsFeedItem) {
                TYPE_ITEM_PINNED_TAGS
            } else if (item is NativeAdsWrapper) {
                // Ads become the big full-width card when intType equals 240 or the feed is in
                // one-column mode, and the half-width card otherwise.
                if (item.intType == 240 || isOneColumnFeed()) TYPE_ITEM_ADS_BIG_CARD else TYPE_ITEM_ADS_CARD
            } else if (item is NextPageItem) {
                TYPE_ITEM_FOOTER
            } else if (item is AnalyticsEndListItemNewsList) {
                TYPE_ITEM_THE_END_LIST
            } else if (item is ArticleShort) {
                // Media article types get the image layouts; for them isShowDate takes precedence
                // over isFirstInBlock.
                when {
                    item.articleType == ArticleShort.ArticleType.PHOTOBOOK
                            || item.articleType == ArticleShort.ArticleType.PODCAST
                            || item.articleType == ArticleShort.ArticleType.VIDEO
                            || item.articleType == ArticleShort.ArticleType.AUDIO
                            || item.articleType == ArticleShort.ArticleType.POLL
                            || item.articleType == ArticleShort.ArticleType.QUIZ
                            || item.articleType == ArticleShort.ArticleType.CARTOON
                            || item.articleType == ArticleShort.ArticleType.INFOGRAPHICS
                    -> {
                        if (item.isShowDate) {
                            TYPE_ITEM_IMAGE_WITH_DATE
                        } else if (item.isFirstInBlock) {
                            TYPE_ITEM_IMAGE_FIRST_IN_BLOCK
                        } else {
                            TYPE_ITEM_IMAGE
                        }
                    }
                    // Outside media types, both isShowDate and isFirstInBlock lead to
                    // TYPE_ITEM_WITH_DATE, which getLayoutParams makes taller by 46 dp.
                    item.isShowDate -> TYPE_ITEM_WITH_DATE
                    item.isFirstInBlock -> TYPE_ITEM_WITH_DATE
                    else -> TYPE_ITEM
                }
            } else if (item is SpanItem || item is SpaceItem) {
                TYPE_SPAN_GAP
            } else if (item is NewsHorizontalBlockItem) {
                // A null block or style falls back to the empty string, giving the plain pager;
                // the comparison with "top-stories" is case-sensitive.
                if ("top-stories" == (item.block?.style?.displayType ?: "")) {
                    TYPE_HORIZONTAL_PAGER_VERTICAL_CARDS
                } else {
                    TYPE_HORIZONTAL_PAGER
                }
            } else if (item is CardBlockItem) {
                TYPE_ITEM_CARDS_BLOCK
            } else {
                TYPE_UNKNOWN
            }
        }

        const val TYPE_ITEM_THE_END_LIST = 210

        /**
         * Types with no branch here, including TYPE_ITEM_CARDS_BLOCK, TYPE_SPAN_GAP, both ads
         * types and TYPE_UNKNOWN, receive a bare View in an EmptyHolder.
         */
        fun onCreateViewHolderBase(
            ctx: Context,
            parent: ViewGroup?,
            viewType: Int,
            orientation: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_ITEM, TYPE_ITEM_WITH_DATE -> {
                    val view = LayoutInflater.from(ctx).inflate(
                        R.layout.item_vertical_news_adapter,
                        parent,
                        false
                    )
                    VerCardHolder(view, orientation)
                }
                TYPE_HORIZONTAL_PAGER_VERTICAL_CARDS -> {
                    val view: View
                    var reightCard = R.layout.item_horizontal_list_vert_cards
                    // Tablets use a separate layout for the vertical-card strip; the holder class
                    // is the same on both.
                    if (!DisplayUtils.isPhone()) reightCard = R.layout.item_horizontal_list_vert_cards_tablet
                    view = LayoutInflater.from(ctx).inflate(reightCard, parent, false)
                    HorCardRecyclerViewVertCards(view)
                }
                TYPE_HORIZONTAL_PAGER -> {
                    val viewHorizontal = LayoutInflater.from(ctx).inflate(
                        R.layout.item_horizontal_list,
                        parent,
                        false
                    )
                    HorCardRecyclerView(viewHorizontal)
                }
                // Both stub types share one holder, and the layout is chosen by phone versus
                // tablet.
                TYPE_ITEM_STUB, TYPE_ITEM_WITH_DATE_STUB -> {
                    val stub: Int = if (DisplayUtils.isPhone()) {
                        R.layout.item_vertical_news_adapter_stub
                    } else {
                        R.layout.item_vertical_news_adapter_stub_tablet
                    }
                    val view = LayoutInflater.from(ctx).inflate(stub, parent, false)
                    VerStubHolder(view)
                }
                TYPE_ITEM_IMAGE_WITH_DATE, TYPE_ITEM_IMAGE, TYPE_ITEM_IMAGE_FIRST_IN_BLOCK -> {
                    val viewImage = LayoutInflater.from(ctx).inflate(
                        R.layout.item_vertical_news_adapter_photo,
                        parent,
                        false
                    )
                    VerCardHolderImage(viewImage, orientation)
                }
                TYPE_ITEM_TITLE -> {
                    val layoutBlockRes = R.layout.item_body_block_title_best
                    val tilteView = LayoutInflater.from(ctx).inflate(
                        layoutBlockRes,
                        parent,
                        false
                    )
                    NewsBlockTitleItemHolder(tilteView)
                }
                TYPE_ITEM_FOOTER -> {
                    val footerView = LayoutInflater.from(ctx).inflate(
                        R.layout.item_news_main_feed_best_footer_adapter,
                        parent,
                        false
                    )
                    BestNewsItemFooterHolder(footerView, 4)
                }
                // The end-of-list row is an empty View with no layout params of its own;
                // onCreateViewHolder gives it a full-width, 1 px high size.
                TYPE_ITEM_THE_END_LIST -> {
                    val viewHS = View(ctx)
                    AnalyticsEndListHolder(viewHS)
                }
                TYPE_ITEM_TITLE_STUB -> {
                    val layoutRes = R.layout.item_body_block_title_stub
                    val titleView = LayoutInflater.from(ctx).inflate(
                        layoutRes,
                        parent,
                        false
                    )
                    TitleStubHolder(titleView)
                }
                TYPE_ITEM_PINNED_TAGS -> {
                    val viewPins = LayoutInflater.from(ctx).inflate(
                        R.layout.item_news_pinned_tags,
                        parent,
                        false
                    )
                    NewsPinnedTagsHolder(viewPins)
                }
                else -> {
                    // A plain View without layout params; sizing is left to getLayoutParams or to
                    // RecyclerView defaults.
                    val view1 = View(ctx)
                    EmptyHolder(view1)
                }
            }
        }

    }

    /**
     * The cast throws ClassCastException if the adapter is built with a non-Activity context.
     */
    init {
        orientation = DisplayUtils.getOrientation(context as Activity)
        orientation = DisplayUtils.getOrientation(context)
    }

    fun setFeedId(feedId: String?) {
    }

    /**
     * Returns a fixed pixel size per type. Every type not listed falls to the last branch: full
     * screen width and a height of 1 px.
     */
    private fun getLayoutParams(ctx: Context, viewType: Int): RecyclerView.LayoutParams {
        return when (viewType) {
            TYPE_ITEM, TYPE_ITEM_WITH_DATE, TYPE_ITEM_STUB, TYPE_ITEM_IMAGE, TYPE_ITEM_WITH_DATE_STUB, TYPE_ITEM_IMAGE_WITH_DATE, TYPE_ITEM_IMAGE_FIRST_IN_BLOCK -> {
                // Tablet column width: the screen width in pixels divided by
                // FeedFragment.numberColumns, minus 2 dp. numberColumns must be non-zero, since
                // integer division by zero throws.
                val w1 = (ScreenUtils.scrWPx() / FeedFragment.numberColumns) - ScreenUtils.pxFromDp(ctx, 2.0F).toInt()
                val WDivider = 2
                // Phone half-width: half the screen width in dp, minus 4 dp, converted to pixels.
                // For example, a 360 dp screen gives 176 dp.
                val w2 = ScreenUtils.pxFromDp(ctx, ScreenUtils.scrW(ctx).toFloat() / WDivider - 4f).toInt()
                val h1 = (if (DisplayUtils.isPhone()) w2.toFloat() else w1.toFloat()) * RATIO
                // plain text cards keep the bare height, the others get room for the date line
                val h2 = if (isOneColumnFeed()) {
                    HorCardRecyclerAdapter.getPhoneDrumHeight().toFloat()
                } else if (viewType != TYPE_ITEM && viewType != TYPE_ITEM_STUB && viewType != TYPE_ITEM_IMAGE) {
                    h1 + ScreenUtils.pxFromDp(ctx, 46.0f).toInt()
                } else {
                    h1
                }
                // Phone width is the drum width, half the screen minus 4 dp, or the full screen
                // minus 4 dp, depending on the one-column setting and
                // IsHorizontalListVerticalCards. Tablets always use the column width w1.
                val width = if (DisplayUtils.isPhone()) {
                    if (isOneColumnFeed() && IsHorizontalListVerticalCards) {
                        HorCardRecyclerAdapter.getPhoneDrumWidth()
                    } else {
                        ScreenUtils.pxFromDp(
                            ctx,
                            ScreenUtils.scrW(ctx).toFloat() / (if (!isOneColumnFeed()) 2 else 1) - 4f
                        ).toInt()
                    }
                } else {
                    w1
                }
                RecyclerView.LayoutParams(
                    width,
                    h2.toInt()
                )
            }
            // The horizontal pager spans the screen width in pixels and takes the drum height.
            TYPE_HORIZONTAL_PAGER -> RecyclerView.LayoutParams(
                ScreenUtils.scrWPx(),
                HorCardRecyclerAdapter.getPhoneDrumHeight()
            )
            // Ad cards use 2 dp rather than 4 dp of margin on phones, and the tablet column width
            // otherwise.
            TYPE_ITEM_ADS_CARD -> {
                val width: Int =
                    if (DisplayUtils.isPhone()) {
                        ScreenUtils.pxFromDp(ctx, ScreenUtils.scrW(ctx).toFloat() / 2 - 2f).toInt()
                    } else {
                        ScreenUtils.scrWPx() / FeedFragment.numberColumns - ScreenUtils.pxFromDp(ctx, 2f).toInt()
                    }
                // Same factor as RATIO: a 540 px wide ad card is 891 px tall.
                val height = (width * 1.65f).toInt()
                RecyclerView.LayoutParams(width, height)

            }
            // Big ads span the full screen width; their height comes from the big_ads_card_height
            // dimension resource, so it does not scale with width.
            TYPE_ITEM_ADS_BIG_CARD -> RecyclerView.LayoutParams(
                ScreenUtils.pxFromDp(ctx, ScreenUtils.scrW(ctx).toFloat()).toInt(),
                ctx.resources.getDimensionPixelSize(R.dimen.big_ads_card_height)
            )
            else -> RecyclerView.LayoutParams(ScreenUtils.pxFromDp(ctx, ScreenUtils.scrW(ctx).toFloat()).toInt(), 1)
        }

    }

    private fun startPreDownload(position: Int) {
        // The footer is flagged in progress on the calling thread before the background load
        // begins, while complexId and queryValue are read up front.
        mDownloadData!!.isInProgress = true
        val complexId = mDownloadData!!.complexId
        val queryValue = mDownloadData!!.queryValue
        // The load runs off the calling thread, and its return value is ignored here.
        object : Thread() {
            override fun run() {
                super.run()
                ArticleLoader.getInstance()
                    .loadNextPage(complexId, queryValue)
            }
        }.start()
    }

    /**
     * Indexes fullData directly, so position must be within range.
     */
    override fun getItemViewType(position: Int): Int {
        return getItemViewTypeBase(fullData[position])
    }

    /**
     * Cases are tested in order. VerCardHolder and HorCardRecyclerView are matched by holder class
     * first, and the remaining cases by view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = fullData[position]
        val itemViewType = getItemViewType(position)
        when {
            holder is VerCardHolder
                    || holder is HorCardRecyclerView -> {
                // Only ArticleShort items get a click listener here; each bind replaces the
                // previous listener on the reused itemView.
                if (item is ArticleShort && holder is VerCardHolder) {
                    holder.onBind(item, position)
                    holder.itemView.setOnClickListener {
                        onClickListener.onClick(item)
                    }
                } else {
                    // A HorCardRecyclerView holder whose item type is not TYPE_HORIZONTAL_PAGER is
                    // left unbound.
                    if (itemViewType == TYPE_HORIZONTAL_PAGER)
                        (holder as HorCardRecyclerView).onBind(
                            item as NewsHorizontalBlockItem,
                            onClickListener
                        )
                }
            }
            holder is HorCardRecyclerViewVertCards -> {
                holder.onBind(
                    item as NewsHorizontalBlockItem,
                    onClickListener
                )
            }
            // The stub holder is bound only when the item really is a StubItemNewsList; otherwise
            // the later branches are tried.
            holder is VerStubHolder && item is StubItemNewsList -> {
                holder.onBind(item)
            }
            itemViewType == TYPE_ITEM_TITLE -> {
                holder as NewsBlockTitleItemHolder
                holder.onBind(item as NewsBlockTitleItem)
            }
            itemViewType == TYPE_ITEM_THE_END_LIST -> {
                holder as AnalyticsEndListHolder
                holder.onBind()
            }
            // If the pins item has no tagsBodyItem, the holder keeps whatever it showed before.
            itemViewType == TYPE_ITEM_PINNED_TAGS -> {
                val item = (item as PinsFeedItem)
                item.tagsBodyItem?.let { (holder as NewsPinnedTagsHolder).onBind(it) }
            }
            itemViewType == TYPE_ITEM_FOOTER -> {

                // The flag is set after the thread starts, so only the first bind of this footer
                // after setData starts a load, and later rebinds skip it.
                if (!isPreDownloadStarting && mDownloadData != null) {
                    startPreDownload(position)
                    isPreDownloadStarting = true
                }

                holder as BestNewsItemFooterHolder
                holder.onBind(item as NextPageItem, position)

            }
        }
    }

    /**
     * All holders are built by the companion function with this adapter's orientation, so both
     * share the same layouts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = onCreateViewHolderBase(parent.context, parent, viewType, orientation)
        // These types keep the layout params inflated from XML; all others get a computed size.
        if (viewType != TYPE_ITEM_CARDS_BLOCK && viewType != TYPE_ITEM_TITLE
            && viewType != TYPE_ITEM_TITLE_STUB
            && viewType != TYPE_HORIZONTAL_PAGER_VERTICAL_CARDS
            && viewType != TYPE_ITEM_FOOTER
            && viewType != TYPE_ITEM_PINNED_TAGS
        ) {
            val params = getLayoutParams(parent.context, viewType)
            viewHolder.itemView.layoutParams = params
        }
        return viewHolder
    }

    /**
     * fullData is cleared and refilled in place, so any other holder of that list sees the new
     * contents.
     */
    fun setData(pDataList: ArrayList<IArticle>, isRefresh: Boolean) {
        this.mLastSize = fullData.size
        fullData.clear()
        fullData.addAll(pDataList)
        // mLastSize is always set on the line above, so this is true exactly when the old and new
        // lists have the same length.
        val isSizeTheSame = (mLastSize != null) && (mLastSize == pDataList.size)
        if (pDataList.isNotEmpty() && pDataList[pDataList.size - 1] is NextPageItem) {
            // A load counts as started if the list length did not change, or if the new footer's
            // id matches the previous one, ignoring case. For example, going from 20 items to 30
            // with a new footer id gives false, so the next footer bind loads again.
            isPreDownloadStarting =
                isSizeTheSame || (mDownloadData != null && mDownloadData!!.id.equals((pDataList[pDataList.size - 1] as NextPageItem).id, true))
            mDownloadData = pDataList[pDataList.size - 1] as NextPageItem
        } else {
            mDownloadData = null
            isPreDownloadStarting = false
        }


        // Rebinding every row also rebinds the footer, which is what triggers the next-page load
        // when the flag is false.
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return fullData.size
    }

    /**
     * Ids come from the item's hashCode, so two items with equal hashes share an id.
     */
    override fun getItemId(position: Int): Long {
        return fullData[position].hashCode().toLong()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

}
