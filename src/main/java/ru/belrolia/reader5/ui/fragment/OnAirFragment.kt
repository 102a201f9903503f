/*
 * Shows the on-air broadcast schedule with a live-stream button and an ask-question button, and
 * keeps the button image and the list's playing highlight in step with a shared media player. The
 * view model loads data when `update()` is called. LiveData observers pass the results to the
 * adapter, the loading and retry views, and the toolbar. A combined player-state and media flow,
 * collected for the view's lifetime, moves the adapter's playing position and on-air flag.
 * `onCreateView` must run before anything touches `binding`, and `onViewCreated` must run before
 * anything touches `listAdapter`; the fragment lifecycle gives `onResume` this order.
 */
package ru.belrolia.reader5.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.AnalyticsEvent
import com.AnalyticsTracker
import com.ActivityStarter
import com.AppConfig
import com.BaseFragment
import com.ErrorLogger
import com.FragmentOnAirBinding
import com.liveStreamMedia
import com.MediaUtils
import com.OnAirViewModel
import com.togglePlayback
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belrolia.reader.R
import ru.belrolia.radioSp21.audio.MediaWrapperStorageDefault
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.activity.OnAirAskQuestionActivity
import ru.belrolia.reader5.adapter.OnAirAdapter
import ru.belrolia.reader5.data.broadcast.Broadcast
import ru.belrolia.reader5.data.broadcast.BroadcastHeader
import ru.belrolia.reader5.data.broadcast.IBroadcast
import ru.belrolia.reader5.holder.news.OnAirHolderState
import ru.belrolia.reader5.holder.news.OnAirHolderType
import ru.belrolia.reader5.holder.news.OnAirItemHolder
import ru.belrolia.reader5.interfaces.IActionTopBar
import ru.belrolia.reader5.interfaces.IArticlesActivityRunner
import ru.belrolia.reader5.listener.ArticleListClickListener
import ru.belrolia.reader5.listener.ToolbarBackOnClickListener
import ru.belrolia.reader5.observer.OnAirPageLoadingStateViewModelObserver
import ru.belrolia.reader5.observer.OnAirPageViewModelObserver
import ru.belrolia.reader5.ui.view.TryToReloadView

class OnAirFragment : BaseFragment(), IActionTopBar {
    companion object {
        const val BUNDLE_KEY_FEED_ID = "BUNDLE_KEY_FEED_ID"
        const val MAIN_FEED_ID = "main-list"
    }

    /**
     * Set in `onViewCreated` and null before it; `toggleOnAirPlaying` skips its holder loop while
     * this or `llm` is null.
     */
    var articlesList: RecyclerView? = null
    private lateinit var binding: FragmentOnAirBinding
    private lateinit var listAdapter: OnAirAdapter
    private val viewModel: OnAirViewModel by viewModel()
    /**
     * Written by `onTopTabAction`, but it is read only in `onViewCreated`, so the loading-state
     * observer keeps whatever value it had at that moment.
     */
    private var newsFeedId: String? = null
    private var llm: LinearLayoutManager? = null
    var repeatView: TryToReloadView? = null
    /**
     * Local mirror of the live-stream state, written only by `toggleOnAirPlaying`; the click
     * handler flips it and the player-state collector overwrites it.
     */
    private var isOnAirPlaying: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `binding` is lateinit, so `toolBar()` and `toggleOnAirPlaying` throw if called before
        // this assignment.
        binding = FragmentOnAirBinding.inflate(inflater)

        // The back listener is attached but the navigation icon is cleared, so nothing visible
        // shows it.
        with(toolBar()) {
            setNavigationOnClickListener(toolbarBackOnClickListener)
            navigationIcon = null
        }
        binding.askQuestionButton.setOnClickListener {
            AnalyticsTracker.getInstance().trackEvent(
                ReaderApp.getInstance(),
                "OnAir",
                AnalyticsEvent.AnalyticsEventBuilder().putExtra("Ask", "Press").build()
            )
            // The activity is launched with CLEAR_TOP by posting the starter to the app's main
            // handler rather than starting it directly.
            val askQuestionActivityStarter =
                ActivityStarter.Builder(OnAirAskQuestionActivity::class.java)
                    .withContext(requireContext())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .build()
            ReaderApp.getInstance().mainHandler.post(askQuestionActivityStarter)
        }

        binding.onAirButton.setOnClickListener {
            // Without a source URL for key 60, the click does nothing: no playback, no toggle, no
            // analytics.
            if (AppConfig.getSourceUrl(60) == null) return@setOnClickListener
            val sourceUrl = AppConfig.getSourceUrl(60)!!

            togglePlayback(
                true,
                liveStreamMedia(sourceUrl)
            )
            // The flag is flipped locally without waiting for the player; the flow collector in
            // `onViewCreated` corrects it once the player reports a state.
            val onAirToggle = isOnAirPlaying.not()
            toggleOnAirPlaying(onAirToggle)
            AnalyticsTracker.getInstance().trackEvent(
                ReaderApp.getInstance(),
                "OnAir",
                AnalyticsEvent.AnalyticsEventBuilder().putExtra("LiveButton", "Press").build()
            )
            // Scrolls only when the toggle turned the stream on.
            if (isOnAirPlaying) scrollToOnAirHolder()
        }

        // On every emission, shows the toolbar's image view if the layout has one; otherwise it
        // falls back to a text title, then makes the toolbar visible.
        viewModel.getOnAirModel().observe(viewLifecycleOwner) {
            binding.spCollapsingToolbar.toolbarSimple.findViewById<ImageView?>(R.id.toolbar_image)?.let {
                it.visibility = View.VISIBLE
            } ?: run {
                toolBar().title = resources.getString(R.string.on_air_navbar_title)
            }
            toolBar().visibility = View.VISIBLE
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Drops both observer groups registered against this view's lifecycle before the view is
        // torn down.
        viewModel.loadingState.removeObservers(viewLifecycleOwner)
        viewModel.getOnAirModel().removeObservers(viewLifecycleOwner)

        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // Redraws every row so playing state set while paused shows again, then reloads.
        listAdapter.notifyDataSetChanged()
        viewModel.update()
    }

    /**
     * Remembers the tab's feed id and reloads; the id only reaches observers created later in
     * `onViewCreated`.
     */
    override fun onTopTabAction(feedId: String) {
        newsFeedId = feedId
        viewModel.update()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        newsFeedId?.let { feedId ->
            AppConfig.findFeedById(feedId)?.title
        }

        articlesList = view.findViewById(R.id.articlesList)

        // The host activity must implement `IArticlesActivityRunner`, or this cast throws
        // ClassCastException.
        val listener = ArticleListClickListener(activity as IArticlesActivityRunner)

        listAdapter = OnAirAdapter(
            requireContext(),
            this@OnAirFragment,
            listener
        )

        articlesList?.apply {
            setHasFixedSize(true)
            // Kept in `llm` so `toggleOnAirPlaying` and `scrollToOnAirHolder` can query visible
            // positions and scroll.
            llm = LinearLayoutManager(activity as Context).apply {
                layoutManager = this
            }
            adapter = listAdapter
        }

        repeatView = view.findViewById(R.id.articlesListRepeat)

        MediaWrapperStorageDefault.getInstance()
            .bindOnAirModel(viewModel)

        // A second observer on the same LiveData as the toolbar observer in `onCreateView`; this
        // one feeds the adapter.
        viewModel.getOnAirModel().observe(
            viewLifecycleOwner, OnAirPageViewModelObserver(
                listener,
                listAdapter,
                articlesList
            )
        )

        // Receives the feed id value as it stands now, plus the progress and retry views it
        // toggles.
        viewModel.loadingState.observe(
            viewLifecycleOwner,
            OnAirPageLoadingStateViewModelObserver(newsFeedId, listAdapter, binding.progressView, repeatView)
        )

        // Retry hides the error view before reloading so it only returns if the loading state
        // fails again.
        val tryReloadributtonClickListener: View.OnClickListener =
            View.OnClickListener {
                repeatView?.visibility = View.GONE
                viewModel.update()
            }

        repeatView?.setTryReloadClickListener(tryReloadributtonClickListener)
        repeatView?.visibility = View.GONE

        // Initial load; `onResume` loads again right after.
        viewModel.update()

        val orchestrator = MediaWrapperStorageDefault.getInstance()
        // `combine` emits only after both flows have emitted, then again on every change to either
        // one. The lambda works through side effects, and `launchIn` ties collection to the view
        // lifecycle scope.
        orchestrator.playerState
            .combine(orchestrator.mediaWrapper) { playerState, mediaWrapper ->
                mediaWrapper?.let {
                    // The button image follows only live media; the row highlight is also updated
                    // for recorded media.
                    val isMediaLive = MediaUtils.isLiveStream(it.media)
                    when (playerState) {
                        // State 0 resets the button and the highlight only for live media; other
                        // media keep their highlight.
                        0 -> {
                            if (isMediaLive) {
                                toggleOnAirPlaying(false)
                                listAdapter.playingPosition = -1
                                listAdapter.notifyDataSetChanged()
                            }
                        }
                        // State 20 marks the live button on, and it highlights the row whose start
                        // time equals the media's `startsAtMs`.
                        20 -> {
                            try {
                                if (isMediaLive) {
                                    toggleOnAirPlaying(true)
                                }

                                // A missing or non-positive start time leaves the highlight
                                // untouched.
                                if (it.startsAtMs != null && it.startsAtMs!! > 0) {
                                    val playingStartMs: Long? = it.startsAtMs
                                    listAdapter.playingStartMs = playingStartMs!!
                                    if (listAdapter.fullOnAirData.size > 0) {
                                        var position = 0
                                        // `position` counts headers too, so it equals the adapter
                                        // index. Each match overwrites `playingPosition`, so the
                                        // last match wins. The list scrolls to one row above the
                                        // match to keep context: a match at index 5 scrolls to 4.
                                        for (iBroadcast in listAdapter.fullOnAirData) {
                                            if (iBroadcast is Broadcast) {
                                                val startsAtMs = iBroadcast.startsAtMs
                                                if (startsAtMs != null && playingStartMs.equals(startsAtMs)) {
                                                    listAdapter.playingPosition = position
                                                    if (position > 0) articlesList!!.scrollToPosition(
                                                        position - 1
                                                    )
                                                }
                                            }
                                            position += 1
                                        }
                                    }
                                    listAdapter.notifyDataSetChanged()
                                }
                            } catch (e: Exception) {
                                // Any exception in this branch, such as a null `articlesList`, is
                                // logged, and the collector keeps running.
                                ErrorLogger.logError(e)
                            }
                        }
                        10 -> {
                            // State 10 always clears the highlight and start time; the button is
                            // reset only for live media.
                            listAdapter.playingPosition = -1
                            listAdapter.playingStartMs = 0
                            if (isMediaLive) {
                                toggleOnAirPlaying(false)
                            }
                            listAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Sets the flag, the button image, and the adapter flag, then directly updates only the
     * holders currently on screen.
     */
    fun toggleOnAirPlaying(enable: Boolean) {
        isOnAirPlaying = enable
        if (isOnAirPlaying) {
            binding.onAirButton.setImageResource(R.drawable.on_air_button_on)
        } else {
            binding.onAirButton.setImageResource(R.drawable.on_air_button)
        }
        listAdapter.isOnAirPlaying = isOnAirPlaying

        if (articlesList == null || llm == null) return
        val firstVisibleItemPosition = llm!!.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = llm!!.findLastVisibleItemPosition()
        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            val vh = articlesList!!.findViewHolderForAdapterPosition(i)
            if (vh is OnAirItemHolder) {
                val onAirItemHolder = vh as OnAirItemHolder
                // Only the ON_AIR row takes PLAYING and becomes `playingPosition`; every other
                // visible row is forced to IDLE.
                if (onAirItemHolder.itemType === OnAirHolderType.ON_AIR) {
                    if (isOnAirPlaying) {
                        listAdapter.playingPosition = i
                        onAirItemHolder.togglePlayingState(OnAirHolderState.PLAYING)
                    } else {
                        listAdapter.playingPosition = -1
                        onAirItemHolder.togglePlayingState(OnAirHolderState.IDLE)
                    }
                } else {
                    onAirItemHolder.togglePlayingState(OnAirHolderState.IDLE)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private val toolbarBackOnClickListener = ToolbarBackOnClickListener()

    /**
     * Needs `binding`, so it is valid only after `onCreateView`.
     */
    fun toolBar(): Toolbar {
        return binding.spCollapsingToolbar.toolbarSimple
    }

    /**
     * Finds the broadcast airing now and scrolls so the row above it is at the top. A broadcast's
     * end is the next broadcast's start, skipping one header; if there is none, it is the
     * broadcast's own `endsAtMs`. For rows [Header, B1 10:00, B2 11:00] at 10:30, B1 matches at
     * index 1, and the list scrolls to index 0. Rows at index 0 never scroll.
     */
    private fun scrollToOnAirHolder() {
        val currentTimeMillis = System.currentTimeMillis()
        // Holds the following broadcast looked up for the current row
        var firstAiringBroadcast: IBroadcast? = null
        for ((i, broadcast) in listAdapter.fullOnAirData.withIndex()) {
            if (broadcast is Broadcast) {
                firstAiringBroadcast = null
                if (i < listAdapter.fullOnAirData.size - 1) {
                    firstAiringBroadcast = listAdapter.fullOnAirData[i + 1]

                    // Skips a single header between broadcasts; if a header is the last row, the
                    // comparison falls back to `endsAtMs`.
                    if (firstAiringBroadcast is BroadcastHeader && i + 2 < listAdapter.fullOnAirData.size) {
                        firstAiringBroadcast = listAdapter.fullOnAirData[i + 2]
                    }
                }

                // The `!!` operators throw NullPointerException when the needed start or end time
                // is missing.
                val compareEndsAtMs: Long = if (firstAiringBroadcast != null && firstAiringBroadcast is Broadcast) {
                    firstAiringBroadcast.startsAtMs!!
                } else {
                    broadcast.endsAtMs!!
                }
                val startsAtMs = broadcast.startsAtMs!!

                if (startsAtMs < currentTimeMillis && compareEndsAtMs > currentTimeMillis && i > 0) {
                    llm!!.scrollToPositionWithOffset(i - 1, 0)
                }
            }
        }
    }

    private fun setTitleSpans(header: AppCompatTextView) {
        val title = resources.getString(R.string.on_air_navbar_title)
        val titleSpannable = SpannableString(title)

        // Styles the first five characters with the `label_on_tint` color and no underline; the
        // title must have at least five characters, or `setSpan` throws.
        titleSpannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(header.context, R.color.label_on_tint)
                    ds.isUnderlineText = false
                }
            },
            0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        header.text = titleSpannable
        // `LinkMovementMethod` is needed for the clickable span to get touches, and the
        // transparent highlight hides the press color.
        header.movementMethod = LinkMovementMethod.getInstance()
        header.highlightColor = Color.TRANSPARENT
    }
}
