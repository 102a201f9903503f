/*
 * Feeds a RecyclerView with a mixed news list of articles, block titles, pinned tags, a next-page
 * footer, a search holder and placeholder stubs. getItemViewType maps each item to a numeric type
 * through getItemViewTypeBase. onCreateViewHolderBase turns that type into a holder, and
 * onBindViewHolder fills it by matching the holder class against the item class. The list lives in
 * the base class's fullData: setData replaces it, while addItem, deleteItem and addSearchHolder
 * edit it, and each of them triggers a full refresh. Stub image views are collected in
 * stubImageMap when bound and cleared when detached.
 */
package ru.belrolia.reader5.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.AuthorialItemBinding
import com.DisplayUtils
import com.EmptyHolder
import com.ItemAdapter
import com.ItemArticleFeedBinding
import com.ItemArticleMultimediaBinding
import com.ItemArticlePpqBinding
import com.ItemArticleRadioBinding
import com.ItemListOfArticlesSmallBinding
import com.ListBigFirstItemBinding
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.ArticleShort.ArticleType
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.article.NewsBlockTitleItem
import ru.belrolia.reader4.data.article.PinsFeedItem
import ru.belrolia.reader5.data.news.NewsDownloadItemModel
import ru.belrolia.reader5.data.news.NewsSearchHolder
import ru.belrolia.reader5.holder.news.HorCardStubHolder
import ru.belrolia.reader5.holder.news.ListNewsItemFooterHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesAuthorialHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesBigFirstItemHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesFeedHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesMultimediaHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesPPQHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesRadioHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesSmallHolder
import ru.belrolia.reader5.holder.news.NewsBlockTitleItemHolder
import ru.belrolia.reader5.holder.news.NewsPinnedTagsHolder
import ru.belrolia.reader5.util.setupLayoutParamsForPlaceholder

/**
 * The context must be an Activity, because the init block casts it outside the try block and a
 * ClassCastException would escape. onClickListener receives taps on article cards only.
 */
class ListOfArticlesAdapter(context: Context, private val onClickListener: ArticleClickListener) : BasePinnedAdapter(), ItemAdapter {

    /**
     * Read once at construction and handed to onCreateViewHolderBase for every new holder.
     */
    private var orientation: Int = 0
    /**
     * When either this flag or isFavorites is true, TYPE_ITEM_BIG and TYPE_ITEM_BIG_FIRST inflate
     * the small layout instead. The flags are read at holder creation, so a change only affects
     * holders created afterwards.
     */
    var isPopular = false
    var isFavorites = false
    /**
     * Set by setData, and read on every footer bind to decide whether the footer holder gets
     * delayedClick.
     */
    var isPreloadingEnabled = false
    /**
     * Moves the big first card from position 0 to position 1 in getItemViewTypeBase. setData
     * resets it to false.
     */
    var hasSearchHolder = false

    var feedTitle: String = ""
    /**
     * Shorter side of the real display size, handed to the big first card. It stays 0 if the
     * display lookup throws.
     */
    private var mScreenWidth = 0

    /**
     * Size of fullData just before the last setData, and null until the first call.
     */
    private var mLastSize: Int? = null

    /**
     * The footer item found by the last setData; startShowLoadNextPage marks it in progress.
     */
    var nextPageItem: NewsDownloadItemModel? = null
    /**
     * Captured by each footer holder when it is created, so it has to be set before the first
     * footer is inflated.
     */
    var nextPageListener: View.OnClickListener? = null

    init {
        orientation = DisplayUtils.getOrientation(context as Activity)
        feedTitle = ""

        var realX = 0
        var realY = 0
        var width = 0
        // Any exception in the size lookup is swallowed, which leaves mScreenWidth at 0.
        try {
            val display = (context as Activity).windowManager.defaultDisplay
            var point: Point? = Point()

            // With no display, the point stays 0x0 and the width comes out as 0.
            if (display != null) {
                display.getRealSize(point)
            }

            realX = point!!.x
            realY = point.y

            // the shorter side of the screen
            width = if (realX < realY) realX else realY
            // A 2400x1080 landscape screen and a 1080x2400 portrait screen both give 1080, so the
            // value does not change with rotation.
            mScreenWidth = width
            orientation = DisplayUtils.getOrientation(context as Activity)
        } catch (ignored: Exception) {
        }
        indexOfPinnedTags = 1
    }

    /**
     * The article must be non-null and i must be within 0..size. A full refresh, rather than an
     * insert notification, makes every position get its view type recomputed, which matters
     * because the big card depends on position.
     */
    fun addItem(article: IArticle?, i: Int) {
        this.fullData.add(i, article!!)
        this.notifyDataSetChanged()
    }

    /**
     * Only the first call prepends the holder; the flag blocks duplicates and shifts the big first
     * card to index 1.
     */
    fun addSearchHolder() {
        if (!hasSearchHolder) {
            this.fullData.add(0, NewsSearchHolder())
            hasSearchHolder = true
            notifyDataSetChanged()
        }
    }

    /**
     * The full refresh recomputes view types, so the next article can move into the big first
     * slot.
     */
    fun deleteItem(i: Int) {
        this.fullData.removeAt(i)
        this.notifyDataSetChanged()
    }

    /**
     * Returns null for an index past the end; a negative index still throws.
     */
    override fun getItem(i: Int): IArticle? {
        return if (this.fullData.size > i) this.fullData[i] as IArticle else null
    }

    override fun getItemViewType(i: Int): Int {
        val item = this.fullData[i] as IArticle
        return getItemViewTypeBase(item, i, hasSearchHolder)
    }

    /**
     * Binds only when the holder class and the item class form one of these pairs; any other
     * pairing leaves the view unbound. Article holders get their click listener reset on every
     * bind, which replaces the listener left by a recycled item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item = this.fullData[i] as IArticle

        if (holder is ListOfArticlesMultimediaHolder && item is ArticleShort) {
            holder.onBind(item)
            holder.itemView.setOnClickListener { onClickListener.onClick(item) }
        } else
        if (holder is ListOfArticlesBigFirstItemHolder && item is ArticleShort) {
            holder.onBind(item, mScreenWidth)
            holder.itemView.setOnClickListener { onClickListener.onClick(item) }
        } else
        if (holder is ListOfArticlesFeedHolder && item is ArticleShort) {
            holder.onBind(item)
            holder.itemView.setOnClickListener { onClickListener.onClick(item) }
        } else
        if (holder is ListOfArticlesSmallHolder && item is ArticleShort) {
            holder.onBind(item)
            holder.itemView.setOnClickListener { onClickListener.onClick(item) }
        } else
        if (holder is ListOfArticlesAuthorialHolder && item is ArticleShort) {
            holder.onBind(item)
            holder.itemView.setOnClickListener { onClickListener.onClick(item) }
        } else
        if (holder is ListOfArticlesPPQHolder && item is ArticleShort) {
            holder.onBind(item)
            holder.itemView.setOnClickListener { onClickListener.onClick(item) }
        } else
        if (holder is ListOfArticlesRadioHolder && item is ArticleShort) {
            holder.onBind(item)
            holder.itemView.setOnClickListener { onClickListener.onClick(item) }
        } else
        if (holder is NewsBlockTitleItemHolder && item is NewsBlockTitleItem) {
            holder.onBind(item)
        } else if (holder is NewsPinnedTagsHolder && item is PinsFeedItem) {
            // A pinned-tags item whose body is null leaves the holder's previous content in place.
            val body = item.tagsBodyItem
            if (body != null) {
                holder.onBind(body)
            }
        } else if (holder is ListNewsItemFooterHolder) {
            // The cast holds because only a NewsDownloadItemModel gets type 200, which is the only
            // type that creates a footer holder.
            holder.onBind(i, item as NewsDownloadItemModel)
            // While the flag stays true, delayedClick runs again on every rebind of the footer.
            if (isPreloadingEnabled) {
                holder.delayedClick()
            }
        } else if (holder is HorCardStubHolder) {
            // The set ignores the second add of a view that is rebound.
            stubImageMap.add(holder.imageView)
            holder.onBind()
            setupLayoutParamsForPlaceholder(holder.imageView, holder.isSmall)
        }
    }

    override fun getItemCount(): Int {
        return this.fullData.size
    }

    /**
     * Two items with equal hashCodes give the same id.
     */
    override fun getItemId(position: Int): Long {
        return this.fullData[position].hashCode().toLong()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return this.onCreateViewHolderBase(viewGroup.context, viewGroup, i, this.orientation)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        // A detach clears only the stub image in this holder. Stubs add
        // themselves back on their next bind.
        if (holder is HorCardStubHolder && stubImageMap.size > 0) {
            // The identity comparison picks exactly this holder's ImageView, even if another view
            // compares equal.
            for (img in stubImageMap) {
                if (img === holder.imageView) img.setImageDrawable(null)
            }

            stubImageMap.remove(holder.imageView)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * The binding-based branches inflate without a parent, while the layout-resource branches pass
     * the parent with attachToRoot false. Types that have no case here, such as 30, 230 and 240,
     * get an empty bare View.
     */
    private fun onCreateViewHolderBase(ctx: Context, parent: ViewGroup?, viewType: Int, orientation: Int): RecyclerView.ViewHolder {
        when (viewType) {

            TYPE_ITEM_UNKNOWN -> {
                return EmptyHolder(View(ctx))
            }
            TYPE_ITEM_SMALL -> {
                val binding = ItemListOfArticlesSmallBinding.inflate(LayoutInflater.from(parent!!.context))
                return ListOfArticlesSmallHolder(binding)
            }
            TYPE_ITEM_BIG -> {
                // In the favorites or popular lists, the big card falls back to the small row
                // layout.
                if (!isFavorites && !isPopular) {
                    val binding = ItemArticleMultimediaBinding.inflate(LayoutInflater.from(parent!!.context))
                    return ListOfArticlesMultimediaHolder(binding)
                } else {
                    val binding = ItemListOfArticlesSmallBinding.inflate(LayoutInflater.from(parent!!.context))
                    return ListOfArticlesSmallHolder(binding)
                }
            }
            TYPE_ITEM_BIG_FIRST -> {
                if (!isFavorites && !isPopular) {
                    val binding = ListBigFirstItemBinding.inflate(LayoutInflater.from(parent!!.context))
                    return ListOfArticlesBigFirstItemHolder(binding)
                } else {
                    val binding = ItemListOfArticlesSmallBinding.inflate(LayoutInflater.from(parent!!.context))
                    return ListOfArticlesSmallHolder(binding)
                }
            }

            TYPE_ITEM_PPQ -> {
                val binding = ItemArticlePpqBinding.inflate(LayoutInflater.from(parent!!.context))
                return ListOfArticlesPPQHolder(binding)
            }
            TYPE_ITEM_FEED -> {
                val binding = ItemArticleFeedBinding.inflate(LayoutInflater.from(parent!!.context))
                return ListOfArticlesFeedHolder(binding)
            }
            TYPE_ITEM_RADIO -> {
                val binding = ItemArticleRadioBinding.inflate(LayoutInflater.from(parent!!.context))
                return ListOfArticlesRadioHolder(binding)
            }
            TYPE_ITEM_AUTHORIAL -> {
                val binding = AuthorialItemBinding.inflate(LayoutInflater.from(parent!!.context))
                return ListOfArticlesAuthorialHolder(binding)
            }
            TYPE_ITEM_FOOTER -> {
                // The listener is taken at creation, so a holder keeps the one it was built with.
                return ListNewsItemFooterHolder(
                    LayoutInflater.from(ctx).inflate(R.layout.item_news_main_feed_best_footer_adapter, parent, false),
                    nextPageListener
                )
            }
            TYPE_ITEM_PINNED_TAGS -> {
                return NewsPinnedTagsHolder(
                    LayoutInflater.from(ctx).inflate(R.layout.item_news_pinned_tags, parent, false)
                )
            }
            TYPE_ITEM_TITLE -> {
                return NewsBlockTitleItemHolder(
                    LayoutInflater.from(ctx).inflate(R.layout.item_body_block_title_best, parent, false)
                )
            }
            TYPE_BIG_STUB -> {
                // The big and small stubs differ only in layout and in the boolean passed, false
                // for big and true for small.
                return HorCardStubHolder(
                    LayoutInflater.from(ctx).inflate(R.layout.item_main_screen_stub_big, parent, false), false)
            }
            TYPE_STUB -> {
                return HorCardStubHolder(
                    LayoutInflater.from(ctx).inflate(R.layout.item_main_screen_stub_small, parent, false), true)
            }
            else -> {
                return EmptyHolder(View(ctx))
            }
        }
    }

    /**
     * The first NewsDownloadItemModel in the new list decides preloading. For example, with
     * nextPageItem null and footer F, the flag becomes true; a second call with an equal F sets it
     * to false. A list without a footer leaves both fields unchanged. nextPageIsLoaded is not read
     * here.
     */
    fun setData(pDataList: List<IArticle>, nextPageIsLoaded: Boolean) {
        mLastSize = fullData.size
        fullData.clear()
        hasSearchHolder = false
        fullData.addAll(pDataList)

        for (item: IArticle in fullData) {
            if (item is NewsDownloadItemModel) {
                isPreloadingEnabled = item != nextPageItem
                nextPageItem = item
                break
            }
        }

        notifyDataSetChanged()
    }

    fun startShowLoadNextPage() {
        // Redraws only the footer row, found by equality from the end of the list.
        nextPageItem?.let {
            it.setInProgress(true)
            notifyItemChanged(fullData.lastIndexOf(it))
        }
    }

    /**
     * ImageViews of bound stub holders; entries leave the set when their holder detaches from the
     * window.
     */
    val stubImageMap = HashSet<ImageView>()

    companion object {
        const val TAG = "MainScreenAdapter"

        // Types 30, 230 and 240 have no case in onCreateViewHolderBase and end up as EmptyHolder.
        const val TYPE_ITEM_UNKNOWN = 0

        const val TYPE_ITEM_SMALL = 10
        const val TYPE_ITEM_BIG = 20
        const val TYPE_SPAN_GAP = 30
        const val TYPE_STUB = 40
        const val TYPE_BIG_STUB = 50

        const val TYPE_ITEM_BIG_FIRST = 60
        const val TYPE_ITEM_TITLE = 70
        const val TYPE_ITEM_AUTHORIAL = 80
        const val TYPE_ITEM_PPQ = 90
        const val TYPE_ITEM_FEED = 110
        const val TYPE_ITEM_RADIO = 120

        const val TYPE_ITEM_FOOTER = 200
        const val TYPE_ITEM_PINNED_TAGS = 220
        const val TYPE_ITEM_ADS = 230
        const val TYPE_ITEM_ADS_BIG_CARD = 240

        // Returns raw numbers that equal the constants above. Titles get 70, pinned tags 220 and
        // the footer 200. Any other class, such as a search holder that matches none of the
        // checks, gets 30. For example, with a search holder, an AUDIO article at position 1 gets
        // 60. At position 2 it gets 120 if it is not important, and the default 20 if it is
        // important.
        fun getItemViewTypeBase(item: IArticle, position: Int, hasSearchHolder: Boolean): Int {
            var i2 = 20
            if (item is NewsBlockTitleItem) {
                i2 = 70
            } else if (item is ArticleShort) {
                // the first article (after the search holder, if any) gets the big card
                if (!hasSearchHolder && position == 0 || hasSearchHolder && position == 1) {
                    i2 = 60
                } else if (!item.isImportant) {
                    // A null authorial value counts as not authorial, and authorial articles get
                    // 80 before their article type is checked.
                    if (item.authorial == true) {
                        return 80
                    }
                    // Polls, quizzes and podcasts share the 90 layout, and the media types share
                    // 20. Any other type falls to the small row, 10.
                    i2 = when (item.articleType) {
                        ArticleType.AUDIO -> 120
                        ArticleType.PODCAST -> 90
                        ArticleType.POLL -> 90
                        ArticleType.QUIZ -> 90
                        ArticleType.PHOTOBOOK -> 20
                        ArticleType.VIDEO -> 20
                        ArticleType.CARTOON -> 20
                        ArticleType.INFOGRAPHICS -> 20
                        else -> 10
                    }
                }
            } else if (item is PinsFeedItem) {
                i2 = 220
            } else if (item is NewsDownloadItemModel) {
                i2 = 200
            } else {
                i2 = 30
            }

            return i2
        }
    }
}
