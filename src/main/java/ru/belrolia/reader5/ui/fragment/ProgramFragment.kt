/*
 * Shows the program list in a RecyclerView, driven by two LiveData values from ProgramViewModel:
 * programModel supplies the adapter items, and loadingState switches between the loading view, the
 * retry view and the list. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroyView. A TagCallbackEvent looks up the matching Program among the adapter items, logs an
 * analytics event and posts a start of BestTagActivity. Retry taps and each view creation call
 * viewModel.update().
 */
package ru.belrolia.reader5.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.AnalyticsEvent
import com.AnalyticsTracker
import com.ActivityStarter
import com.BaseFragment
import de.greenrobot.event.EventBus
import com.ProgramBinding
import com.ProgramViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.TagCallbackEvent
import ru.belrolia.radioSp21.data.LoadingState
import ru.belrolia.reader5.activity.BestTagActivity
import ru.belrolia.reader5.adapter.ProgramAdapter
import ru.belrolia.reader5.data.broadcast.Program
import ru.belrolia.reader5.interfaces.IArticlesActivityRunner
import ru.belrolia.reader5.listener.ProgramArticleOnClickListener
import ru.belrolia.reader5.listener.ProgramFeedOnClickListener
import ru.belrolia.reader5.ui.utils.setupHomeButton
import ru.belrolia.reader5.ui.view.TryToReloadView
import androidx.appcompat.app.AppCompatActivity

/**
 * Вкладка "Программа" навигационного меню
 */
class ProgramFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. Reading it or the other lateinit views earlier throws.
     */
    private lateinit var binding: ProgramBinding
    private var mLlm: LinearLayoutManager? = null
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mRepeatLayout: TryToReloadView
    private lateinit var mAdapter: ProgramAdapter

    private val viewModel: ProgramViewModel by viewModel()

    /**
     * Runs doBugWorkAround while the adapter is still attached, so its notifyDataSetChanged
     * reaches the old adapter. After the adapter is set to null, the safe call would skip it.
     */
    private fun clearAll() {
        doBugWorkAround()
        mRecyclerView.adapter = null
        mRecyclerView.removeAllViews()
    }

    /**
     * Stops scrolling and drops the recycled views
     */
    private fun doBugWorkAround() {
        mRecyclerView.stopScroll()
        mRecyclerView.recycledViewPool.clear()
        mRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onCreate(pSavedInstanceState: Bundle?) {
        super.onCreate(pSavedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registering a subscriber that is already registered makes EventBus throw, so the check
        // keeps repeated onCreateView calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding = ProgramBinding.inflate(inflater)
        mRepeatLayout = binding.catalogRepeatLayout
        // The same listener goes on the retry button and on the whole layout, so a tap anywhere on
        // it triggers a reload.
        val updateCategory = View.OnClickListener {
            viewModel.update()
        }
        mRepeatLayout.setTryReloadClickListener(updateCategory)
        mRepeatLayout.setOnClickListener(updateCategory)
        mRecyclerView = binding.catalogRubricsList
        mRecyclerView.setHasFixedSize(true)

        // Assumes the fragment is attached. With a null activity the cast fails.
        val context = activity as Context

        mLlm = LinearLayoutManager(context)

        // The host activity must implement IArticlesActivityRunner, or this cast throws.
        val listener = ProgramArticleOnClickListener(activity as IArticlesActivityRunner)
        val feedListener = ProgramFeedOnClickListener()

        mAdapter = ProgramAdapter(activity as Context, feedListener, listener)
        mRecyclerView.layoutManager = mLlm
        // Set before the adapter is attached, because RecyclerView rejects changing stable ids
        // once the adapter has observers.
        mAdapter.setHasStableIds(true)
        mRecyclerView.adapter = mAdapter

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.programModel.observe(viewLifecycleOwner) { model ->
            mAdapter.setProgramItems(model.program)
        }

        // Matches states by equals against values built from success() and running(). Any other
        // state shows the retry view and hides the list.
        viewModel.loadingState.observe(viewLifecycleOwner) { state ->
            when {
                state == LoadingState.success() -> {
                    binding.loadingView?.stopLoading()
                    binding.loadingView?.visibility = View.GONE
                    mRepeatLayout.visibility = View.GONE
                    mRecyclerView.visibility = View.VISIBLE
                }

                // The list stays visible while loading, so items already shown remain during a
                // reload.
                state == LoadingState.running() -> {
                    binding.loadingView?.visibility = View.VISIBLE
                    binding.loadingView?.startLoading()
                    mRepeatLayout.visibility = View.GONE
                    mRecyclerView.visibility = View.VISIBLE
                }

                else -> {
                    mRepeatLayout.visibility = View.VISIBLE
                    mRecyclerView.visibility = View.GONE
                }
            }
        }

        // Starts a load each time the view is created.
        viewModel.update()

        (this.context as AppCompatActivity).let { compatActivity ->
            compatActivity.setSupportActionBar(binding.toolbarInclude.toolbar)

            // If the toolbar layout has its own title view, the activity title is blanked and the
            // text goes into that view. Otherwise the text is used as the action bar title and the
            // home button is turned off.
            val titleView = binding.toolbarInclude.toolbar.findViewById<AppCompatTextView>(R.id.toolbar_title)

            if (titleView != null) {
                compatActivity.title = ""
                titleView.text = compatActivity.getString(R.string.bottom_bar_program)
            } else {
                compatActivity.supportActionBar?.let {
                    compatActivity.title = compatActivity.getString(R.string.bottom_bar_program)
                    it.setupHomeButton(false)
                }
            }
        }

        return binding.root
    }

    /**
     * Unregisters before clearAll, so later events no longer reach the adapter.
     */
    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Only programModel observers are removed here. The loadingState observer ends with
        // viewLifecycleOwner.
        viewModel.programModel.removeObservers(viewLifecycleOwner)

        clearAll()
        super.onDestroyView()
    }

    // public method used to listen to EventBus's TagCallbackEvent
    @Suppress("unused")
    fun onEventMainThread(pTagCallbackEvent: TagCallbackEvent) {
        // Picks the adapter item that is a Program with the same id as the tag item. If no item
        // matches, the method returns and nothing is logged or started.
        val program = mAdapter.getItems().firstOrNull { it is Program && it.id == pTagCallbackEvent.tagItem.id } as? Program ?: return
        if (program != null) {
            AnalyticsEvent.AnalyticsEventBuilder().putExtra("Name", program.id).build().let {
                AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "Program", it)
            }
        }

        // tagFeed must be non-null or the !! throws. The found program is passed with it as
        // "tagProgram".
        ActivityStarter.Builder(BestTagActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putSerializable("tagItem", pTagCallbackEvent.tagItem)
            .putSerializable("tagFeed", pTagCallbackEvent.tagFeed!!)
            .putSerializable("tagProgram", program!!)
            .build()
            .run {
                // Posting to the main handler runs the start after this event handler has
                // returned.
                ReaderApp.getInstance().mainHandler.post(this)
            }
    }
}
