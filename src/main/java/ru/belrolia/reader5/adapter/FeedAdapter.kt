package ru.belrolia.reader5.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ArticlesHeaderItem
import com.BaseViewHolder
import com.ProgramHeaderBinding
import com.SearchTagsTitleItem
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.NewsBlockTitleItem
import ru.belrolia.reader4.data.article.NextPageItem
import ru.belrolia.reader4.data.article.body.EpisodeBodyItem
import ru.belrolia.reader5.data.SearchTagsArticle
import ru.belrolia.reader5.data.broadcast.Program
import ru.belrolia.reader5.holder.article.ArticleMediaItemHolder
import ru.belrolia.reader5.holder.news.BestNewsItemFooterHolder
import ru.belrolia.reader5.holder.news.NewsBlockTitleItemHolder
import ru.belrolia.reader5.holder.news.NewsItemSearchHolder
import ru.belrolia.reader5.holder.news.NewsTagsSearchHolder
import ru.belrolia.reader5.holder.news.ProgramHeaderHolder

/**
 * A plain list of articles (search results, a tag's feed): result rows, the tags found for a
 * query under their own title, the articles' title, and a footer that loads the next page.
 * articleParentSource is handed to each holder (10 search, 60 tags). A programme's feed starts
 * with the programme's header, then the episodes of its podcast playlist with their play buttons.
 */
class FeedAdapter(private val context: Context, private val articleParentSource: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Any>()
    private val data = ArrayList<Any>()
    private val episodes = ArrayList<EpisodeBodyItem>()
    private var isSearch = false
    private var feedId: String? = null
    private var tagProgram: Program? = null
    private var onArticleClickListener: ArticleClickListener? = null

    /**
     * Raised when the footer asks for the next page, so that the page's bundle is taken as ours.
     */
    var loadMoreCalledFlag = false

    fun setSearch(search: Boolean) {
        isSearch = search
    }

    fun setFeedId(feedId: String?) {
        this.feedId = feedId
    }

    fun setTagProgram(program: Program?) {
        tagProgram = program
    }

    /**
     * With a listener, a tap on a row goes to it instead of opening the article.
     */
    fun setOnArticleClickListener(listener: ArticleClickListener?) {
        onArticleClickListener = listener
    }

    /**
     * Copies the items; a null list leaves the adapter empty.
     */
    fun setData(data: List<*>?) {
        this.data.clear()
        data?.forEach { if (it != null) this.data.add(it) }
        loadMoreCalledFlag = false
        refill()
    }

    /**
     * The programme's episodes (its podcast playlist); they may arrive before or after the
     * articles, the order of the rows stays the same.
     */
    fun setEpisodes(episodes: List<EpisodeBodyItem>?) {
        this.episodes.clear()
        episodes?.let { this.episodes.addAll(it) }
        refill()
    }

    private fun refill() {
        items.clear()
        tagProgram?.let { items.add(it) }
        items.addAll(episodes)
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun clearData() {
        items.clear()
        data.clear()
        notifyDataSetChanged()
    }

    fun clearAll() {
        items.clear()
        onArticleClickListener = null
        tagProgram = null
    }

    fun close() {
        clearAll()
    }

    fun getItem(position: Int): Any? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is NextPageItem -> TYPE_FOOTER
            is ArticleShort -> TYPE_ARTICLE
            is SearchTagsArticle -> TYPE_TAGS
            is SearchTagsTitleItem, is ArticlesHeaderItem -> TYPE_TITLE
            is Program -> TYPE_PROGRAM_HEADER
            is EpisodeBodyItem -> TYPE_EPISODE
            else -> TYPE_UNKNOWN
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_EPISODE) {
            return ArticleMediaItemHolder(inflater.inflate(R.layout.item_body_audio_video, parent, false))
        }
        val holder: BaseViewHolder = when (viewType) {
            TYPE_ARTICLE -> NewsItemSearchHolder(
                inflater.inflate(R.layout.item_news_search_adapter, parent, false),
                context.resources.configuration.orientation
            )
            TYPE_TAGS -> NewsTagsSearchHolder(inflater.inflate(R.layout.item_news_pinned_tags, parent, false))
            TYPE_TITLE -> NewsBlockTitleItemHolder(inflater.inflate(R.layout.item_body_block_title_best, parent, false))
            TYPE_FOOTER -> BestNewsItemFooterHolder(
                inflater.inflate(R.layout.item_news_main_feed_best_footer_adapter, parent, false)
            )
            TYPE_PROGRAM_HEADER -> ProgramHeaderHolder(ProgramHeaderBinding.inflate(inflater, parent, false))
            else -> BaseViewHolder(View(parent.context))
        }
        holder.setArticleParentSource(articleParentSource)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            holder is NewsItemSearchHolder && item is ArticleShort -> {
                holder.onBind(item, position)
                val listener = onArticleClickListener
                if (listener != null) {
                    holder.itemView.setOnClickListener { listener.onClick(item) }
                }
            }
            holder is NewsTagsSearchHolder && item is SearchTagsArticle -> holder.onBind(item.tags)
            holder is ProgramHeaderHolder && item is Program -> holder.onBind(item)
            holder is ArticleMediaItemHolder && item is EpisodeBodyItem ->
                holder.onBind(item, arrayListOf<IBodyItem>(item), item.url)
            holder is NewsBlockTitleItemHolder && item is SearchTagsTitleItem ->
                holder.onBind(NewsBlockTitleItem(ReaderApp.getInstance().getString(R.string.search_tags_title)))
            holder is NewsBlockTitleItemHolder && item is ArticlesHeaderItem ->
                holder.onBind(NewsBlockTitleItem(ReaderApp.getInstance().getString(R.string.list_of_articles_sp21_feed_item_articles)))
            holder is BestNewsItemFooterHolder && item is NextPageItem -> {
                // the footer starts the next page on its own when bound; its answer is for us
                if (!item.isInProgress) {
                    loadMoreCalledFlag = true
                }
                holder.onBind(item, position)
            }
        }
    }

    companion object {
        const val TYPE_UNKNOWN = 0
        const val TYPE_ARTICLE = 10
        const val TYPE_TAGS = 20
        const val TYPE_TITLE = 30
        const val TYPE_FOOTER = 40
        const val TYPE_PROGRAM_HEADER = 50
        const val TYPE_EPISODE = 60
    }
}
