/*
 * Shows one article's body items in a vertical RecyclerView through ArticleBodyAdapter and keeps
 * that list in step with bus events. The article arrives serialized in the arguments, is read in
 * onCreate, and its body goes to the adapter when the view is built. While the view exists the
 * fragment is registered on the event bus, and its handlers reset the adapter, reapply the theme,
 * or update or drop the comments block. The last visible row is saved per article id in
 * FragmentStateStorage and used up on the next view creation.
 */
package com

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.ImageLoader
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.FragmentStateStorage
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.body.CommentsBodyItem
import ru.belrolia.reader4.event.article.StartPrefetchAdsInArticleEvent
import ru.belrolia.reader4.event.comments.IncomingPopularCommentsResult
import ru.belrolia.reader4.event.settings.DoResetStyle

class ArticleFragment : BaseFragment() {

    companion object {
        @JvmField val TAG = ArticleFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(article: ArticleFull?, position: Int): ArticleFragment {
            val args = Bundle().apply {
                putSerializable("data", article)
                putInt("position", position)
            }
            return ArticleFragment().apply { arguments = args }
        }
    }

    var article: ArticleFull? = null
    var recyclerView: RecyclerView? = null
    var layoutManager: LinearLayoutManager? = null
    var adapter: ArticleBodyAdapter? = null
    var rootView: View? = null
    var articleId: String? = null
    var instanceHash = 0
    private var savedPosition = -1

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was built without arguments; a value that is not an ArticleFull
        // leaves article null, so the view then shows an empty list.
        arguments!!.getSerializable("data").let {
            if (it is ArticleFull) {
                article = it
                article!!
            } else null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        instanceHash = hashCode()
        // Guarded so that building the view again while still registered does not register twice;
        // onDestroyView unregisters.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this)
        }
        ImageLoader.getInstance().resume()
        val view = inflater.inflate(R.layout.fragment_article, container, false)
        recyclerView = view.findViewById<RecyclerView>(R.id.articleList)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.setWillNotDraw(false)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        // A pool size of zero for view types 230 and 240 means holders of those types are never
        // kept for reuse.
        recyclerView?.recycledViewPool?.setMaxRecycledViews(230, 0)
        recyclerView?.recycledViewPool?.setMaxRecycledViews(240, 0)
        adapter = ArticleBodyAdapter(context)
        adapter!!.setHasStableIds(false)
        adapter!!.setArticleType(article?.type)
        recyclerView?.adapter = adapter
        val body = article?.body
        if (body != null) {
            adapter?.setData(body)
        }
        // Posted so the saved position is applied on a later main-thread pass, after the adapter
        // has its data.
        view.post(Runnable {
            restoreScrollPosition(this)
        })
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity = this.activity
    }

    override fun onDestroyView() {
        // Unregistering first stops the bus handlers, which dereference article, adapter and
        // recyclerView, from running after those are cleared below.
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this)
        }
        adapter?.close()
        adapter = null

        recyclerView?.let { rv ->
            rv.recycledViewPool.clear()
            rv.adapter = null
            rv.layoutManager = null
        }
        recyclerView = null

        layoutManager?.removeAllViews()
        layoutManager = null

        article = null
        super.onDestroyView()
    }

    fun onEventMainThread(prefetchAdsEvent: StartPrefetchAdsInArticleEvent) {
        if (article != null) {
            if (prefetchAdsEvent.articleId == article!!.id) {
                if (adapter != null) adapter!!.reset()
            }
        }
    }

    fun onEventMainThread(event: DoResetStyle?) {
        val prefs = ApiEngineHelper.getInstance()
        // Theme 0 is used when the setting is missing; notifyDataSetChanged rebinds the rows so
        // they pick up the new theme.
        val theme = prefs.getIntValue("settings_theme", 0)
        if (adapter != null) {
            adapter!!.setTheme2(theme)
            adapter!!.notifyDataSetChanged()
        }
    }

    fun onEventMainThread(event: IncomingPopularCommentsResult) {
        if (event.articleId != article!!.id) return
        val isVisible = event.isCommentingOpen
        val hasComments = (event.comments != null && event.comments!!.size > 0)
        var commentsBodyItemPosition = -1
        val articleBody = article!!.body!!
        // Scans from the end so the last CommentsBodyItem wins; for a body of [lead, html,
        // comments, html, comments] the index found is 4.
        for (i in articleBody.indices.reversed()) {
            if (articleBody[i] is CommentsBodyItem) {
                commentsBodyItemPosition = i
                break
            }
        }
        if (commentsBodyItemPosition < 0) return
        // With commenting closed and no comments, the block is removed from the article's own body
        // list, which is then pushed to the adapter again.
        if (!isVisible && !hasComments) {
            articleBody.removeAt(commentsBodyItemPosition)
            adapter!!.setData(articleBody)
        } else {
            val rw = recyclerView!!
            // Only an on-screen holder is updated; if the block is off screen this returns null
            // and the result is dropped. The exact-class check excludes subclasses.
            val vh = rw.findViewHolderForAdapterPosition(commentsBodyItemPosition)
            if (vh != null && vh.javaClass == CommentsBlockViewHolder::class.java) {
                (vh as CommentsBlockViewHolder).showComments(
                    event.articleId,
                    isVisible,
                    event.comments
                )
            }
        }
    }

    fun onEventMainThread(event: BusEvent?) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (layoutManager != null) {
            // This gives -1 when no row is laid out, which the check below skips; with rows 3 to 7
            // visible, 7 is stored under the article id.
            val lastPosition = layoutManager!!.findLastVisibleItemPosition()
            if (lastPosition > -1 && article != null && !article!!.id.isNullOrEmpty()) {
                val storage = FragmentStateStorage
                storage.scrollPositions.put(article!!.id!!, lastPosition)
            }
        }
    }

    /**
     * Scrolls to the stored row and then removes the entry, so each saved position is applied at
     * most once.
     */
    fun restoreScrollPosition(fragment: ArticleFragment) {
        fragment.article?.id?.let { id ->
            val storage = FragmentStateStorage
            val position = storage.scrollPositions[id]
            position?.let {
                fragment.layoutManager?.scrollToPosition(it)
                storage.scrollPositions.remove(id)
            }
        }
    }
}
