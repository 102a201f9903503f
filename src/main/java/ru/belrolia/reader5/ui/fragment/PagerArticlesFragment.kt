/*
 * Pages through the articles of a news feed whose id comes from the "BUNDLE_KEY_FEED_ID" argument.
 * onCreateView builds the pager and adapter, observes NewsViewModel.newsModel and asks the view
 * model to load the feed; each emission refreshes the toolbar, the adapter and the selected page.
 * isTitlePresent records whether the last model had a toolbar title, and closeIfTitleShows uses it
 * to route back presses through the toolbar's listener. onTopTabAction reloads the model for
 * another feed id.
 */
package ru.belrolia.reader5.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.BaseFragment
import de.greenrobot.event.EventBus
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belrolia.reader.R
import ru.belrolia.reader5.adapter.FeedViewPagerAdapter
import ru.belrolia.reader5.data.INewsModel
import ru.belrolia.reader5.interfaces.IActionTopBar
import ru.belrolia.reader5.listener.ToolbarBackOnClickListener
import ru.belrolia.reader5.ui.viewmodel.NewsViewModel

class PagerArticlesFragment : BaseFragment(), IActionTopBar {
    private var mViewPager: ViewPager2? = null
    var adapter: FeedViewPagerAdapter? = null
    var tabLayoutMediator: TabLayoutMediator? = null
    private val viewModel: NewsViewModel by viewModel()

    private var newsFeedId: String? = null
    private val toolbarBackOnClickListener = ToolbarBackOnClickListener()

    /**
     * Null until the first model arrives; closeIfTitleShows treats null like false.
     */
    private var isTitlePresent: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            newsFeedId = requireArguments().getString("BUNDLE_KEY_FEED_ID")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val myView = inflater.inflate(R.layout.fragment_pager_of_articles, container, false)

        mViewPager = myView.findViewById(R.id.myPager)

        // A new adapter is built with the child fragment manager and this fragment's lifecycle
        // each time the view is created.
        adapter = FeedViewPagerAdapter(childFragmentManager, lifecycle)
        mViewPager?.adapter = adapter

        myView.findViewById<MaterialToolbar>(R.id.articlesPagerListToolbar)
            .setNavigationOnClickListener(toolbarBackOnClickListener)

        // Observing with viewLifecycleOwner ties updates to the view's lifetime, not the
        // fragment's.
        viewModel.newsModel.observe(viewLifecycleOwner) { newsModel: INewsModel ->
            run {
                // A missing title hides the toolbar and sets hasPinnedTags on the adapter; a
                // present title clears it.
                if (newsModel.toolbarTitle == null) {
                    myView.findViewById<MaterialToolbar>(R.id.articlesPagerListToolbar).visibility =
                        View.GONE
                    adapter?.hasPinnedTags = true
                    isTitlePresent = false
                } else {
                    isTitlePresent = true
                    myView.findViewById<MaterialToolbar>(R.id.articlesPagerListToolbar).title =
                        newsModel.toolbarTitle
                    myView.findViewById<MaterialToolbar>(R.id.articlesPagerListToolbar).visibility =
                        View.VISIBLE
                    adapter?.hasPinnedTags = false

                }
                adapter?.setNewsModel(newsModel)
                // Forces every page to rebind after the model is swapped.
                adapter?.notifyDataSetChanged()
                // Picks the last tab equal to currentTabItem, or 0 when tabs is null, empty or has
                // no match; for tabs [A, B, C] with current B the pager moves to 1.
                var selectedFragmentIndex = 0
                if (newsModel.tabs != null && newsModel.tabs!!.isNotEmpty()) {
                    val tabs = newsModel.tabs
                    tabs!!.forEachIndexed { i, tab ->
                        if (tab == newsModel.currentTabItem) {
                            selectedFragmentIndex = i
                        }
                    }
                }
                mViewPager?.setCurrentItem(selectedFragmentIndex)
            }
        }
        // Without a feed id argument the view model is asked for an empty id.
        viewModel.update(newsFeedId ?: "", false)

        return myView
    }

    override fun onDestroyView() {
        // Unregisters from the default EventBus only when this fragment is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        tabLayoutMediator?.detach()
        // Removes the observer before the view lifecycle ends.
        viewModel.newsModel.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onTopTabAction(feedId: String) {
        newsFeedId = feedId
        // The !! cannot fail here because newsFeedId was just set from a non-null parameter.
        viewModel.update(newsFeedId!!, false)
    }

    /**
     * Returns false before the first model or when the toolbar is hidden, leaving the back action
     * to the caller.
     */
    fun closeIfTitleShows(): Boolean {
        return if (isTitlePresent == true) {
            // mViewPager is passed as the clicked view and may be null after the view is
            // destroyed.
            toolbarBackOnClickListener.onClick(mViewPager)
            true
        } else {
            false
        }
    }

    fun hideNavigationIcon(view: View) {
        val toolbar = view.findViewById<MaterialToolbar>(R.id.articlesPagerListToolbar)
        // The safe call leaves nothing changed when the given view has no such toolbar.
        toolbar?.navigationIcon = null
    }
}
