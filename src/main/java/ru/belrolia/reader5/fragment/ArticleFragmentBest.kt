/*
 * Shows one full article as a vertical RecyclerView list filled by an ArticleAdapter. newInstance
 * packs the article and its position into the arguments. The view-stub base class later calls
 * onCreateViewAfterViewStubInflated, either when the view is created while visible or once it
 * becomes visible. That method re-reads the article, registers with EventBus and builds the list,
 * and onDestroyView undoes all of this, so a rebuilt view goes through the whole setup again.
 */
package ru.belrolia.reader5.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.greenrobot.event.EventBus
import ru.belrolia.reader4.event.FullArticleEvent
import com.nostra13.universalimageloader.core.ImageLoader

import ru.belrolia.reader.R
import ru.belrolia.sp21.ui.activity.articles.view.Sp21ArticlesActivity as ArticlesActivity
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader5.adapter.ArticleAdapter
import ru.belrolia.reader5.util.BottomSheetListProvider
import ru.belrolia.reader5.util.ScreenDeepViewListener

class ArticleFragmentBest : BaseHeavyFragment(), BottomSheetListProvider {
    private var mArticleId: String? = null

    private var mToken = 0

    private var  mArticle: ArticleFull? = null
    private var mScrollOffsetReactionY = 0
    private var  mNeedHideReactionsLayout: Boolean = false
    private var position: Int = -1


        private var linearLayoutmanager: LinearLayoutManager? = null

    public var articleListView: RecyclerView? = null

    private var mStubView: View? = null
    var mAdapter: ArticleAdapter? = null
    var container: ViewGroup? = null



    companion object {
        /**
         * Shared by all instances: onCreate of any instance clears it, and each resumed instance
         * that has an adapter redraws its list while it is true. onResume does not clear it.
         */
        var needToRefresh: Boolean = false
        private val TAG = ArticleFragmentBest::class.java.simpleName

        /**
         * The article goes in under "data" and the position under "position". articleType and
         * onCreateViewAfterViewStubInflated read these keys back, so renaming one here means
         * renaming it there too.
         */
        fun newInstance(articleFulls: ArticleFull, position: Int): ArticleFragmentBest {
            val args = Bundle()
            args.putSerializable("data", articleFulls)
            args.putInt("position", position)

            val fragment = ArticleFragmentBest()
            fragment.arguments = args
            return fragment
        }
    }

    override fun setupScrollProperly() {
    }

    private fun setScrollable() {

    }

    override fun removeScroll() {
        TODO("Not yet implemented")
    }

    /**
     * The list is looked up through the fragment's root view, so a created view is needed; before
     * onCreateView or after the view is destroyed, view!! throws.
     */
    override fun articleListView(): RecyclerView? {
        return view!!.findViewById(R.id.articleBestList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        needToRefresh = false
    }

    /**
     * Returns null when "data" holds no ArticleFull. requireArguments throws if the fragment has
     * no arguments at all.
     */
    override fun articleType(): String? {
        val articleFull = requireArguments().getSerializable("data")
        if (articleFull != null && (articleFull is ArticleFull)) {
            val article = articleFull

            return article.type
        }
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        this.container = container

        return v
    }

    override fun getViewStubLayoutResource(): Int {
        return R.layout.fragment_article_best
    }


    /**
     * Runs once per view, after the base class inflates the stub. The article is read from the
     * arguments again on every run because onDestroyView sets mArticle to null.
     */
    override fun onCreateViewAfterViewStubInflated(inflatedView: View, savedInstanceState: Bundle?) {
        val serializable = requireArguments().getSerializable("data")

        position = requireArguments().getInt("position")

        if (serializable != null && serializable is ArticleFull) {
            mArticle = serializable
        }

        mToken = hashCode()

        // The register call runs only when isRegistered returns false. onDestroyView undoes it with unregister under the
        // same check, so the two stay paired when the stub is inflated again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        ImageLoader.getInstance().resume()

        inflatedView.findViewById<RecyclerView>(R.id.articleBestList).setHasFixedSize(true)
        inflatedView.findViewById<RecyclerView>(R.id.articleBestList).setWillNotDraw(false)
        articleListView = inflatedView.findViewById(R.id.articleBestList)
        articleListView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }
        })

        linearLayoutmanager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        inflatedView.findViewById<RecyclerView>(R.id.articleBestList).layoutManager = linearLayoutmanager

        val adapter = ArticleAdapter(this)
        // If "data" held no ArticleFull, mArticle is still null here and the !! throws.
        adapter.articleType = this.mArticle!!.type
        adapter.setArticleId(mArticleId)
        adapter.setArticleUrl(mArticle!!.url)

        adapter.setHasStableIds(false)

        if (adapter.isQuiz) {
            inflatedView.findViewById<RecyclerView>(R.id.articleBestList).isNestedScrollingEnabled = false
        }


        inflatedView.findViewById<RecyclerView>(R.id.articleBestList).adapter = adapter


        val body = this.mArticle!!.body

        // Without a body the adapter stays empty and gets no ScreenDeepViewListener.
        if (body != null) {
            val articleId = mArticle!!.getId()
            adapter.setScreenDeepEventListener(ScreenDeepViewListener(articleId))
            adapter.setData(body)
        }

        // The fragment's view may not be attached yet while onCreateView is still running
        val stubProgress = view?.findViewById<View>(R.id.stubProgress)

        if (stubProgress != null) {
            stubProgress.visibility = View.GONE
        }

        // Stored last, so onResume and onSelectedGalleryImageChangedEvent only see the adapter
        // from here on; onDestroyView closes it.
        this.mAdapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()

        val z = activity is ArticlesActivity


    }



    /**
     * Unregisters from EventBus, closes the adapter and empties the layout manager before calling
     * super.onDestroyView, which resets the base class's inflate flag. The next inflation then
     * runs the full setup again from the arguments.
     */
    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        val adapter = mAdapter

        if (adapter != null) {
            adapter.close()
            mAdapter = null
        }

        if (linearLayoutmanager != null) {
            linearLayoutmanager!!.removeAllViews()
            linearLayoutmanager = null
        }

        mArticle = null
        articleListView = null
        container = null


        super.onDestroyView()
    }


    fun onEventMainThread(fullArticleEvent: FullArticleEvent) {

    }

    /**
     * Needs an adapter, so it works only between inflation and onDestroyView; at any other time
     * the !! throws.
     */
    fun onSelectedGalleryImageChangedEvent(index: Int) {
    mAdapter!!.setSelectedMedia(index)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()

        // Redraws the whole list while the shared flag is set. A page that has not been inflated
        // yet has no adapter and is skipped.
        if (needToRefresh) {
            if (mAdapter != null) {
                mAdapter!!.notifyDataSetChanged()
            }
        }
    }
}
