/*
 * Turns a flat list of article body items into RecyclerView rows. Each item is mapped to a numeric
 * view type, a matching holder is created for that type, and the item is bound into it. setData
 * fills the row list and swaps ad stubs for ad wrappers. getItemViewType refines some stored types
 * by the item's contents, and onCreateViewHolder and onBindViewHolder dispatch on those same
 * numbers, so all three must agree on every type. The adapter registers itself on the default
 * EventBus when built and updates rows when like, reaction, tag, poll or recommendation events
 * arrive on the main thread; close() releases recorded holders and unregisters it.
 */
package ru.belrolia.reader5.adapter

import android.app.Activity
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.BaseBodyViewHolder
import com.CloseableHolder
import com.EmptyHolder
import de.greenrobot.event.EventBus
import com.ExternalPlaybuzzViewHolder
import com.ExternalStubViewHolder
import com.ExternalWebViewHolder
import com.HtmlAdHolder
import com.ItemListOfArticlesSmallBinding
import com.LikeDislikeViewHolder
import com.ReactionsViewHolder
import com.TriangleDecorHolder
import ru.belrolia.inosmi.article.publisher.PublisherViewHolder
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.HtmlAdsWrapper
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader4.data.article.Author
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.Publisher
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.data.article.body.ArticlePhotobookItem
import ru.belrolia.reader4.data.article.body.BaseSimilarRelapItem
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader4.data.article.body.CommentsBodyItem
import ru.belrolia.reader4.data.article.body.DateTimeBodyItem
import ru.belrolia.reader4.data.article.body.EpisodeBodyItem
import ru.belrolia.reader4.data.article.body.EventBodyItem
import ru.belrolia.reader4.data.article.body.ExternalBaseBodyItem
import ru.belrolia.reader4.data.article.body.ExternalInstagramBodyItem
import ru.belrolia.reader4.data.article.body.ExternalPlaybuzzBodyItem
import ru.belrolia.reader4.data.article.body.ExternalStubBodyItem
import ru.belrolia.reader4.data.article.body.ExternalTwBodyItem
import ru.belrolia.reader4.data.article.body.ExternalVkBodyItem
import ru.belrolia.reader4.data.article.body.ExternalYoutubeBodyItem
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem
import ru.belrolia.reader4.data.article.body.Incision
import ru.belrolia.reader4.data.article.body.LeadBodyItem
import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader4.data.article.body.Poll
import ru.belrolia.reader4.data.article.body.QuoteItem
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.article.body.RelapAdsItem
import ru.belrolia.reader4.data.article.body.RelapArticleItem
import ru.belrolia.reader4.data.article.body.RelapPreloadingItem
import ru.belrolia.reader4.data.article.body.RelapTitleItem
import ru.belrolia.reader4.data.article.body.SeparatorItem
import ru.belrolia.reader4.data.article.body.SpaceItem
import ru.belrolia.reader4.data.article.body.StubAdsItem
import ru.belrolia.reader4.data.article.body.TagsBodyItem
import ru.belrolia.reader4.data.article.body.TitleItem
import ru.belrolia.reader4.event.IncomeReactionsResult
import ru.belrolia.reader4.event.RebindPollResult
import ru.belrolia.reader4.event.UpdatePinnedTagsEvent
import ru.belrolia.reader4.event.like_dislike.IncomeLikeDislikeResult
import ru.belrolia.reader4.relap.RelapRecommendationIncomeEvent
import ru.belrolia.reader5.holder.article.ArticleAuthorItemHolder
import ru.belrolia.reader5.holder.article.ArticleBlockTitleItemHolder
import ru.belrolia.reader5.holder.article.ArticleCommentsItemHolder
import ru.belrolia.reader5.holder.article.ArticleDateTimeItemHolder
import ru.belrolia.reader5.holder.article.ArticleEventItemHolder
import ru.belrolia.reader5.holder.article.ArticleExternalGeneralItemHolder
import ru.belrolia.reader5.holder.article.ArticleExternalInstSimpleItemHolder
import ru.belrolia.reader5.holder.article.ArticleExternalTwItemHolder
import ru.belrolia.reader5.holder.article.ArticleExternalVkItemHolder
import ru.belrolia.reader5.holder.article.ArticleGifItemHolder
import ru.belrolia.reader5.holder.article.ArticleHtmlItemHolder
import ru.belrolia.reader5.holder.article.ArticleIncisionItemHolder
import ru.belrolia.reader5.holder.article.ArticleLeadItemHolder
import ru.belrolia.reader5.holder.article.ArticleMediaItemHolder
import ru.belrolia.reader5.holder.article.ArticlePhotobookItemHolder
import ru.belrolia.reader5.holder.article.ArticlePollItemHolder
import ru.belrolia.reader5.holder.article.ArticleQuoteItemHolder
import ru.belrolia.reader5.holder.article.ArticleRelapPreloadItemHolder
import ru.belrolia.reader5.holder.article.ArticleRelapTitleItemHolder
import ru.belrolia.reader5.holder.article.ArticleSeparatorItemHolder
import ru.belrolia.reader5.holder.article.ArticleSpaceItemHolder
import ru.belrolia.reader5.holder.article.ArticleTagsItemHolder
import ru.belrolia.reader5.holder.article.ArticleTitleImageItemHolder
import ru.belrolia.reader5.holder.article.ArticleTitleItemHolder
import ru.belrolia.reader5.holder.article.ArticleYoutubeItemHolder
import ru.belrolia.reader5.holder.article.QuizImageItemHolder
import ru.belrolia.reader5.holder.article.RelapItemHolder
import ru.belrolia.reader5.holder.article.RelatedItemHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesSmallHolder
import ru.belrolia.reader5.util.ScreenDeepViewListener

/**
 * Holds one row per entry of mFullData, and a row's position is its list index. Every insert,
 * removal or replacement in that list is therefore paired with the matching notify call.
 * parentFragment supplies the Activity used for the screen size and is handed to photobook
 * holders.
 */
class ArticleAdapter(
    val parentFragment: Fragment
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every created holder that implements CloseableHolder, in creation order. Holders are only
     * added in onCreateViewHolder and only dropped by close(), so the list grows until then even
     * if RecyclerView discards a holder.
     */
    private val mHoldersToClose = ArrayList<CloseableHolder>()
    /**
     * Backing rows for the adapter. getItemCount, getItem and both dispatch methods read it by
     * position, and setData and the event handlers edit it in place.
     */
    private val mFullData = ArrayList<IBodyItem>()
    private val mHolders = ArrayList<BaseBodyViewHolder>()
    private val mYandexAdDatas = LinkedHashMap<Int, NativeAdsWrapper>()
    /**
     * Last scroll-depth bucket passed through checkSendAnalytics. Comparing against it keeps the
     * same bucket from being reported twice in a row. clearData does not reset it.
     */
    var lastParam: String? = null
    /**
     * Shorter side of the real display in pixels, computed once in init. It stays 0 if that lookup
     * fails. It is passed to small list rows to size them.
     */
    private var mScreenWidth: Int = 0
    private var mArticleUrl: String? = null
    private var mArticleId: String? = null
    var eventListener: ScreenDeepViewListener? = null
    var articleType: String? = null
    /**
     * Index handed to ArticleTitleImageItemHolder before each of its binds. It is changed only
     * through setSelectedMedia.
     */
    private var selectedMediaPos: Int = 0

    init {
        // The check prevents a second register call on an already subscribed instance, which the
        // bus would reject. The onEventMainThread methods below are the handlers it delivers on
        // the main thread.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        // Width is the smaller of the two real display sides, so it is the portrait width in
        // either orientation: a 2340x1080 display gives 1080. Any failure, such as a context that
        // is not an Activity, is swallowed and leaves mScreenWidth at 0.
        try {
            val display = (parentFragment.context as Activity).windowManager.defaultDisplay
            val size = Point()
            display?.getRealSize(size)
            val width = size.x
            val height = size.y
            mScreenWidth = if (width < height) width else height
        } catch (ignored: Exception) {
        }
    }

    /**
     * Maps a bound position to a scroll-depth bucket. The percentage is position times 100 over
     * itemCount. With 20 rows, position 5 gives 25 and START, and position 18 gives 90 and cLIMAX.
     * The last row, position 19, gives cLIMAX through the first branch. Positions under 15 percent
     * report nothing.
     */
    fun checkSendAnalytics(position: Int, viewType: Int) {
        if (itemCount == 0) {
            return
        }
        var currentParams: String? = null
        if (itemCount == position + 1) {
            currentParams = cLIMAX
        } else {
            val percent = 100f / itemCount * position
            val intPercent = percent.toInt()
            currentParams = when {
                intPercent < 15 -> null
                15 <= intPercent && intPercent < 30 -> START
                30 <= intPercent && intPercent < 60 -> START_MIDDLE
                60 <= intPercent && intPercent < 90 -> END_MIDDLE
                else  -> cLIMAX
            }
        }
        // A null bucket means the row is below 15 percent; an equal lastParam means that bucket
        // was just sent. Only a change goes through. Scrolling back into an earlier bucket reports
        // it again, because lastParam then differs. With no listener, the bucket is still recorded
        // but not sent.
        if (currentParams.isNullOrEmpty()) return
        if (lastParam != null && lastParam == currentParams) return
        lastParam = currentParams
        if (eventListener != null) eventListener!!.onEvent(currentParams)
    }

    /**
     * START, START_MIDDLE and END_MIDDLE hold the lower percentage bound of their band. cLIMAX is
     * used both for 90 percent and up and for the last row.
     */
    companion object {
        private val cLIMAX = "100"
        private val START = "15"
        private val START_MIDDLE = "30"
        private val END_MIDDLE = "60"
    }

    // remove data
    fun clearData() {
        // Neither list change is announced to RecyclerView, so the caller must follow with setData
        // or a notify call before the next layout.
        mFullData.clear()
        mHolders.clear()
    }

    /**
     * The id comes from the item's hashCode, so items that hash alike share an id. It only matters
     * if stable ids are turned on for this adapter.
     */
    override fun getItemId(position: Int): Long {
        return mFullData[position].hashCode().toLong()
    }

    /**
     * Starts from the item's stored intType and rewrites a few types by content. Every returned
     * number needs a branch in onCreateViewHolder, otherwise the row gets a blank EmptyHolder. An
     * empty list returns 0, which also leads to EmptyHolder.
     */
    override fun getItemViewType(position: Int): Int {

        if (mFullData.isEmpty()) {
            return 0
        }

        val bodyItem = mFullData[position]

        // linked articles not shown as "read also" use the small list layout
        if (bodyItem.intType == 20) {
            // An item with type 20 must be a LinkedArticleItem, or the cast throws. 390 is the
            // small list type that onCreateViewHolder builds from a view binding.
            if ((bodyItem as LinkedArticleItem).isShowReadAlso) {
                return 20
            } else {
                return 390
            }
        }

        if (bodyItem.intType == 80) {
            return bodyItem.getIntType()
        }

        // headline with a cover uses the title-with-image layout
        if (bodyItem.intType == 330) {
            // An item with type 330 must be a HeadlineBodyItem. Without a cover it becomes 100,
            // the plain title layout.
            when ((bodyItem as HeadlineBodyItem).cover) {
                null -> return 100
                else -> return 80
            }
        }

        // media items are resolved by the type of their first media
        if (bodyItem.intType == 30) {

            // Only the first media decides the layout: 10 gives the picture row 30, 20 and 30
            // share the audio-video row 110, and 40 gives the gif row 120. A null or empty media
            // list, a null first entry or any other media type yields 0 and an empty row.
            val medias = (bodyItem as BodyItem).getMedias() ?: return 0
            if (medias.isEmpty()) return 0
            val media = medias[0] ?: return 0

            when (media.type) {
                10 -> return 30
                30 -> return 110
                20 -> return 110
                40 -> return 120
                else -> return 0
            }
        }

        return bodyItem.intType
    }

    /**
     * Returns the index of the first CommentsBodyItem, or -1 when the article has none. It returns
     * from inside forEach as soon as one matches.
     */
    fun getPopularCommentPosition(): Int {
        mFullData.forEach {
            when (it) {
                is CommentsBodyItem -> return mFullData.indexOf(it)
            }
        }
        return -1
    }

    /**
     * Most branches bind only when both the holder and the item have the expected classes;
     * otherwise the holder is left as it was. Branches 20, 290, 350, 390, 410 and 440 cast the
     * item instead, so an item of another class throws there.
     */
    override fun onBindViewHolder(pHolder: RecyclerView.ViewHolder, position: Int) {

        val item = mFullData[position]
        val viewType = getItemViewType(position)
        // Depth is reported on every bind, so it follows the rows RecyclerView binds rather than a
        // separate scroll listener.
        checkSendAnalytics(position, viewType)
        when (viewType) {
            10 -> if (pHolder is ArticleHtmlItemHolder && item is BodyItem) pHolder.onBind(item)
            20 -> if (pHolder is RelatedItemHolder) pHolder.onBind(item as LinkedArticleItem)
            30 -> if (pHolder is ArticleMediaItemHolder && item is BodyItem) pHolder.onBind(item, mFullData,
                    mArticleUrl)
            40, 140 -> if (pHolder is ArticleExternalGeneralItemHolder && item is ExternalBaseBodyItem) pHolder.onBind(item)
            45 -> if (pHolder is ExternalWebViewHolder && item is BodyItem) {
                pHolder.allowTouch()
                pHolder.onBind(item)
            }
            50 -> if (pHolder is ArticleExternalTwItemHolder && item is ExternalTwBodyItem) pHolder.onBind(item)
            60 -> if (pHolder is ArticleExternalInstSimpleItemHolder && item is ExternalInstagramBodyItem) pHolder.onBind(item)
            70 -> if (pHolder is ArticleYoutubeItemHolder && item is ExternalYoutubeBodyItem) {
                pHolder.onBind(item)
            }
            80 -> if (pHolder is ArticleTitleImageItemHolder && item is BodyItem) {
                // The selected index must reach the holder before onBind so this bind uses it.
                pHolder.changeSelectedMediaPos(selectedMediaPos)
                pHolder.onBind(item, mFullData)
            }
            90 -> if (pHolder is ArticleQuoteItemHolder && item is QuoteItem) pHolder.onBind(item)
            95 -> if (pHolder is QuizImageItemHolder && item is Quiz) pHolder.onBind(item, mFullData)
            100 -> if (pHolder is ArticleTitleItemHolder && item is HeadlineBodyItem) pHolder.onBind(item)
            // Audio-video rows accept either a BodyItem or an EpisodeBodyItem through the same
            // holder class. Type 420 is never produced by the rewrites in getItemViewType, so it
            // comes from an item's stored intType.
            110, 420 -> when {
                pHolder is ArticleMediaItemHolder && item is BodyItem ->{
                    pHolder.onBind(item, mFullData, mArticleUrl)
                }
                pHolder is ArticleMediaItemHolder && item is EpisodeBodyItem ->{
                    pHolder.onBind(item, mFullData, mArticleUrl)
                }
            }
            120 -> if (pHolder is ArticleGifItemHolder && item is BodyItem) pHolder.onBind(item)
            130 -> if (pHolder is ExternalPlaybuzzViewHolder && item is ExternalPlaybuzzBodyItem) pHolder.bindItem(item)
            160 -> if (pHolder is ArticleSpaceItemHolder && item is SpaceItem) pHolder.onBind(item)
            170 -> if (pHolder is ArticleBlockTitleItemHolder && item is TitleItem) pHolder.onBind(item)
            180 -> if (pHolder is ArticleSeparatorItemHolder && item is SeparatorItem) pHolder.onBind(item)
            190 -> if (pHolder is LikeDislikeViewHolder && item is LikeDislikeBodyItem) pHolder.bindItem(item)
            198 -> if (pHolder is ArticleRelapPreloadItemHolder && item is RelapPreloadingItem) pHolder.onBind(item)
            200 -> if (pHolder is ArticleRelapTitleItemHolder && item is RelapTitleItem) pHolder.onBind(item)
            210, 220 -> if (pHolder is RelapItemHolder && item is BaseSimilarRelapItem) pHolder.onBind(item)
            250 -> if (pHolder is ExternalStubViewHolder && item is ExternalStubBodyItem) pHolder.bind(item)
            260 -> if (pHolder is HtmlAdHolder && item is HtmlAdsWrapper) pHolder.bind(item)
            270 -> if (pHolder is ArticleExternalVkItemHolder && item is ExternalVkBodyItem) pHolder.onBind(item)
            280 -> if (pHolder is ArticlePollItemHolder && item is Poll) pHolder.onBind(item)
            290 -> if (pHolder is ArticleIncisionItemHolder) pHolder.onBind(item as Incision)
            300 -> if (pHolder is ArticleEventItemHolder && item is EventBodyItem) pHolder.onBind(item)
            310, 320 -> if (pHolder is ArticleDateTimeItemHolder && item is DateTimeBodyItem) pHolder.onBind(item)
            340 -> if (pHolder is ArticleLeadItemHolder && item is LeadBodyItem) pHolder.onBind(item)
            350 -> if (pHolder is ArticleAuthorItemHolder) pHolder.onBind(item as Author)
            360 -> if (pHolder is ArticleTagsItemHolder && item is TagsBodyItem) pHolder.onBind(item)
            370 -> if (pHolder is ReactionsViewHolder && item is ReactionsBodyItem) pHolder.bindItem(item)
            390 -> if (pHolder is ListOfArticlesSmallHolder) {
                val itemView = pHolder.itemView
                // The small list layout is inflated without a parent in onCreateViewHolder. Its
                // layout params are set here on every bind from mScreenWidth, which is 0 if the
                // display lookup failed.
                ListOfArticlesSmallHolder.setupLayoutParamsForItemTabletList(itemView, mScreenWidth)
                pHolder.onBind(item as LinkedArticleItem)
            }
            400 -> if (pHolder is ArticleCommentsItemHolder && item is CommentsBodyItem) pHolder.onBind(item)
            410 -> if(pHolder is ArticlePhotobookItemHolder) pHolder.onBind(item as ArticlePhotobookItem)
            440 -> if(pHolder is PublisherViewHolder) pHolder.onBind(item as Publisher)
        }
    }

    /**
     * Builds the holder for a view type in one if-else chain whose numbers mirror
     * onBindViewHolder. Types 310 and 320, 40 and 140, 110 and 420, and 210 and 220 share a layout
     * and holder class. Unknown types fall through to a blank EmptyHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        // For a quiz article every type except 95 becomes an EmptyHolder, so only quiz rows are
        // drawn. Because isQuiz is read here, changing articleType affects only holders created
        // afterwards.
        return if (isQuiz && viewType != 95) {
            val view = View(parent.context)
            EmptyHolder(view)
        } else if (viewType == 10) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_html, parent, false)
            ArticleHtmlItemHolder(view)
        } else if (viewType == 340) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.inosmi_article_lead_item_body_html, parent, false)
            ArticleLeadItemHolder(view)
        } else if (viewType == 90) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_quote, parent, false)
            ArticleQuoteItemHolder(view)
        } else if (viewType == 310 || viewType == 320) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_date_time, parent, false)
            ArticleDateTimeItemHolder(view)
        } else if (viewType == 280) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_poll, parent, false)
            ArticlePollItemHolder(view)
        } else if (viewType == 360) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_body_tags, parent, false)
            ArticleTagsItemHolder(view)
        } else if (viewType == 290) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_incision, parent, false)
            val holder = ArticleIncisionItemHolder(view)
            // Incision holders are switched to collapsed once, right after creation, before their
            // first bind.
            holder.setCollapsed()
            holder
        } else if (viewType == 300) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_event, parent, false)
            ArticleEventItemHolder(view)
        } else if (viewType == 160) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_space_bottom_best, parent, false)
            ArticleSpaceItemHolder(view)
        } else if (viewType == 170) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_best_block_title, parent, false)
            ArticleBlockTitleItemHolder(view)
        } else if (viewType == 180) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.inosmi_article_item_body_separator, parent, false)
            ArticleSeparatorItemHolder(view)
        } else if (viewType == 50) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_external_tw_body, parent, false)
            ArticleExternalTwItemHolder(view)
        } else if (viewType == 30) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_media, parent, false)
            ArticleMediaItemHolder(view, true)
        } else if (viewType == 40 || viewType == 140) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_external_general_body, parent, false)
            ArticleExternalGeneralItemHolder(view)
        } else if (viewType == 80) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_best_first_media, parent, false)
            ArticleTitleImageItemHolder(view)
        } else if (viewType == 70) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_youtube, parent, false)
            ArticleYoutubeItemHolder(view)
        } else if (viewType == 250) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_external_stub, parent, false)
            ExternalStubViewHolder(view)
        } else if (viewType == 110 || viewType == 420) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_audio_video, parent, false)
            ArticleMediaItemHolder(view)
        } else if (viewType == 100) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_best_first, parent, false)
            ArticleTitleItemHolder(view)
        } else if (viewType == 120) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_gif, parent, false)
            ArticleGifItemHolder(view)
        } else if (viewType == 130) {
            val width = ExternalPlaybuzzViewHolder.cachedWidth
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_external_playbuzz_body, parent, false)
            ExternalPlaybuzzViewHolder(view)
        } else if (viewType == 270) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_external_vk_body, parent, false)
            ArticleExternalVkItemHolder(view)
        } else if (viewType == 60) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_external_inst_simple_body, parent, false)
            ArticleExternalInstSimpleItemHolder(view)
        } else if (viewType == 45) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_external, parent, false)
            ExternalWebViewHolder(view)
        } else if (viewType == 190) {
            val width = LikeDislikeViewHolder.thumbUpWhite
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_like_dislike, parent, false)
            LikeDislikeViewHolder(view)
        } else if (viewType == 370) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_radio_sp21_reactions, parent, false)
            ReactionsViewHolder(view)
        } else if (viewType == 400) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_comments_wrapper, parent, false)
            ArticleCommentsItemHolder(view)
        } else if (viewType == 198) {
            // The preload row needs no layout resource; its holder receives a bare View.
            val view = View(parent.context)
            ArticleRelapPreloadItemHolder(view)
        } else if (viewType == 200) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_best_block_title, parent, false)
            ArticleRelapTitleItemHolder(view)
        } else if (viewType == 95) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_best_quiz_stub, parent, false)
            QuizImageItemHolder(view)
        } else if (viewType == 210 || viewType == 220) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_best_relap, parent, false)
            RelapItemHolder(view)
        } else if (viewType == 390) {
            val viewBinding = ItemListOfArticlesSmallBinding.inflate(LayoutInflater.from(parent.context))
            val holder = ListOfArticlesSmallHolder(viewBinding)
            // redefine click to open article
            holder.itemView.setOnClickListener {
                // holder.linkedArticle is read when the row is clicked, not when the listener is
                // set, so the click uses whatever value the holder has at that moment.
                RelatedItemHolder.onClick(holder.linkedArticle, parent.context)
            }
            holder

        } else if (viewType == 20) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_best_related, parent, false)
            RelatedItemHolder(view)

        } else if (viewType == 260) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_body_html_ad_best, parent, false)
            HtmlAdHolder(view)
        } else if (viewType == 350) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.inosmi_article_item_body_author, parent, false)
            ArticleAuthorItemHolder(view)
        }else if (viewType == 410) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_body_article_photobook, parent, false)
            ArticlePhotobookItemHolder(view, parentFragment)
        } else if (viewType == 440) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.inosmi_article_item_publisher, parent, false)
            PublisherViewHolder(view)
        } else if (viewType == 450) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_triangle_decor, parent, false)
            TriangleDecorHolder(view)
        }else {
            val view = View(parent.context)
            EmptyHolder(view)
        }.also {
            // Whichever branch built the holder, it is recorded for close() if it is a
            // CloseableHolder.
            if (it is CloseableHolder) {
                mHoldersToClose.add(it)
            }
        }
    }


    /**
     * Closes and forgets every recorded holder, clears the stored ad data and unregisters from the
     * bus. Only init registers, so after close() this instance receives no more events.
     */
    fun close() {
        for (mf in mHoldersToClose) mf.close()
        mHoldersToClose.clear()
        clearAds()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Replaces the first LikeDislikeBodyItem whose articleId equals the incoming one, ignoring
     * case, with the incoming item, and redraws only that row. An incoming item with a null
     * articleId matches nothing, and no match changes nothing.
     */
    fun onEventMainThread(like: IncomeLikeDislikeResult) {
        var index = 0
        var found = false
        val n = mFullData.size
        for (i in 0 until n) {
            val data = mFullData[i]
            val likeObjectId = like.likeDislikeBodyItem.articleId
            if (data is LikeDislikeBodyItem
                    && likeObjectId != null
                    && likeObjectId.equals(data.articleId!!, ignoreCase = true)) {
                index = i
                mFullData[index] = like.likeDislikeBodyItem
                found = true
                break
            }
        }
        if (found) {
            notifyItemChanged(index)
        }
    }

    /**
     * Replaces all rows with the contents of pDataList, swaps ad stubs for ad wrappers, may add
     * one RelapPreloadingItem, then redraws everything. Only the adapter's own list is edited;
     * pDataList is left as passed.
     */
    fun setData(pDataList: ArrayList<IBodyItem>) {
        mFullData.clear()
        mFullData.addAll(pDataList)

        var lastIndex = -1
        var htmlAdPlaced = false
        var articleRelapTitle: RelapTitleItem? = null
        // the last ad stub gets the HTML banner, earlier stubs get native ads
        for (i in mFullData.size - 1 downTo 0) {
            if (mFullData[i] is StubAdsItem) {
                if (!htmlAdPlaced) {
                    mFullData[i] = HtmlAdsWrapper("<HTML_AD_UNIT_ID>")
                    // Remembers the slot two rows above the HTML ad as the place for the preload
                    // row.
                    lastIndex = i - 2
                    htmlAdPlaced = true
                } else {
                    mFullData[i] = NativeAdsWrapper(
                        "<NATIVE_AD_UNIT_ID>",
                        null,
                        null,
                        System.currentTimeMillis()
                    )
                }
            } else if (mFullData[i] is RelapTitleItem) {
                // Because the walk runs backwards, this ends holding the RelapTitleItem nearest
                // the start of the list.
                articleRelapTitle = mFullData[i] as RelapTitleItem
            }
        }

        // The preload row is added only when a RelapTitleItem exists and the HTML ad sits at index
        // 3 or later, which makes lastIndex above 0. Example: with 10 rows, the HTML ad at 8 and a
        // title at 6, lastIndex is 6 and the preload row is inserted at 6, pushing the title to 7.
        // Inserting after the loop keeps the indices used during the walk valid.
        if (articleRelapTitle != null) {
            if (lastIndex > 0) {
                mFullData.add(lastIndex, RelapPreloadingItem(articleRelapTitle))
            }
        }

        // A full refresh, because rows may have been replaced and one inserted.
        notifyDataSetChanged()
    }



    /**
     * Stores the index for the title image holder and rebinds every row so the new index takes
     * effect.
     */
    @Suppress("unused")
    fun setSelectedMedia(pos: Int) {
        selectedMediaPos = pos
        notifyDataSetChanged()
    }

    /**
     * Follows the same pattern as the like handler. The first ReactionsBodyItem whose articleId
     * equals the incoming one, ignoring case, is replaced by the incoming item, and only its row
     * is redrawn. No match changes nothing.
     */
    fun onEventMainThread(incomeReactionsResult: IncomeReactionsResult) {
        var index = 0
        var found = false
        for (i in mFullData.indices) {
            val data = mFullData[i]
            if (data is ReactionsBodyItem
                    && incomeReactionsResult.reactionsBodyItem.articleId.equals(data.articleId, ignoreCase = true)) {
                index = i
                mFullData[index] = incomeReactionsResult.reactionsBodyItem
                found = true
                break
            }
        }
        if (found) {
            notifyItemChanged(index)
        }
    }

    /**
     * Redraws only the first TagsBodyItem row, if there is one, so its holder binds again. The
     * event's own contents are not read.
     */
    fun onEventMainThread(pinnedTagsEvent: UpdatePinnedTagsEvent) {
        var lastIndex = -1
        for (i in mFullData) {
            if (i is TagsBodyItem) {
                lastIndex = mFullData.indexOf(i)
                break
            }
        }
        if (lastIndex != -1) {
            notifyItemChanged(lastIndex)
        }
    }

    /**
     * Rebinds every row. The event's contents are not read.
     */
    fun onEventMainThread(rebindPollResult: RebindPollResult) {
        notifyDataSetChanged()
    }

    /**
     * Rebuilds the recommendation rows around the first RelapTitleItem when recommendations for
     * that article arrive. An event with an empty recommendation list changes nothing.
     */
    fun onEventMainThread(relapRecommendationIncomeEvent: RelapRecommendationIncomeEvent) {
        if (relapRecommendationIncomeEvent.relapCacheItem.relapItems.isEmpty()) {
            return
        }

        // Only the first RelapTitleItem is checked. If its articleId differs from the event's,
        // ignoring case, headIndex stays -1 and the method returns without changes.
        var headIndex = -1
        for (i in 0 until mFullData.size) {
            if (mFullData[i] is RelapTitleItem) {
                if (relapRecommendationIncomeEvent.relapCacheItem.articleId.equals((mFullData[i] as RelapTitleItem).articleId!!, ignoreCase = true)) {
                    headIndex = i
                }
                break
            }
        }
        if (headIndex < 0) return

        val relatedRelapItems = relapRecommendationIncomeEvent.relapCacheItem.relapItems

        // Removes every RelapArticleItem, RelapAdsItem and SpaceItem anywhere in the list, not
        // only those next to the title.
        val iterator = mFullData.listIterator()
        val prevLen = mFullData.size
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next is RelapArticleItem || next is RelapAdsItem || next is SpaceItem) {
                iterator.remove()
            }
        }
        val newLen = mFullData.size
        if (prevLen != newLen) {
            // the earlier relap rows and their trailing space followed the title row
            notifyItemRangeRemoved(headIndex + 1, prevLen - newLen)
        }

        // Worked example with headIndex 5 and three recommendations: the separator is inserted at
        // 5, the first recommendation is written to 6, the other two are added at 7 and 8, and a
        // SpaceItem lands at 9.
        mFullData.add(headIndex, SeparatorItem())
        notifyItemInserted(headIndex)
        // the first relap item replaces the entry right after the separator, the rest follow it
        var displayedCount: Int = 0
        for (i in 0 until relatedRelapItems.size) {
            when (displayedCount) {
                0 -> {
                    mFullData[headIndex + 1] = relatedRelapItems[i]
                    notifyItemChanged(headIndex + 1)
                }
                else -> mFullData.add(headIndex + 1 + displayedCount, relatedRelapItems[i])
            }
            ++displayedCount
        }
        mFullData.add(headIndex + 1 + displayedCount, SpaceItem())

        // the relap items after the first, plus the trailing space
        notifyItemRangeInserted(headIndex + 2, displayedCount - 1 + 1)
    }

    /**
     * Empties only the stored native ad map. Rows that already hold ad wrappers in mFullData are
     * left as they are.
     */
    fun clearAds() {
        mYandexAdDatas.clear()
    }

    fun getItem(position: Int): IBodyItem {
        return mFullData[position]
    }

    override fun getItemCount(): Int {
        return mFullData.size
    }

    /**
     * True only for the exact lowercase string. onCreateViewHolder reads it to blank every row
     * except quiz rows.
     */
    val isQuiz: Boolean
        get() = articleType == "quiz"

    val isPhotoBook: Boolean
        get() = articleType == "photobook"

    fun setArticleId(pArticleId: String?) {
        mArticleId = pArticleId
    }

    /**
     * The stored URL reaches media holders on their next bind. Rows already bound keep the old
     * value until they are rebound.
     */
    fun setArticleUrl(pArticleUrl: String?) {
        mArticleUrl = pArticleUrl
    }

    /**
     * Has the same effect as assigning eventListener directly. checkSendAnalytics calls the
     * listener when the depth bucket changes.
     */
    fun setScreenDeepEventListener(pListener: ScreenDeepViewListener?) {
        eventListener = pListener
    }

}
