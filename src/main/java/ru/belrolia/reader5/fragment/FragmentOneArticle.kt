/*
 * Shows one article as a scrolling list and drives its loading through an event bus. onViewCreated
 * reads the article id, issuer, url and origin from the arguments, registers for events and builds
 * the ArticleAdapter. It then either loads at once or first runs LoadStateTask and waits for the
 * matching BaseStateEvent. Loads go through ArticleLoader with a CallbackEvent tagged by
 * mCallbackId, and only replies carrying that id are handled: they fill the adapter, open a
 * browser, or show a retry layout or snackbar. Linked-article and tag selections from the adapter
 * start new loads with fresh ids, so mCallbackId and mTagCallbackId decide which replies still
 * count.
 */
package ru.belrolia.reader5.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.AnalyticsEvent
import com.AnalyticsTracker
import com.AppConfig
import com.ArticleActivityCallback
import com.ArticleLinkListener
import com.ArticleLoadRunnable
import com.ArticleLoader
import com.AriaSendTask
import com.BackStack
import com.BaseFragment
import de.greenrobot.event.EventBus
import com.LoadStateTask
import com.TagSelectionListener
import com.google.android.material.snackbar.Snackbar

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader4.event.BaseStateEvent
import ru.belrolia.reader4.event.CallbackEvent
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent
import ru.belrolia.reader4.event.FullArticleEvent
import ru.belrolia.reader4.event.IncisionDataExpandEvent
import ru.belrolia.reader4.event.TagCallbackEvent
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationStartedEvent
import ru.belrolia.reader4.event.settings.DoResetStyle
import ru.belrolia.reader5.activity.BestTagActivity
import ru.belrolia.reader5.adapter.ArticleAdapter
import ru.belrolia.reader5.dialog.IncisionExpandedBottomSheetDialog
import ru.belrolia.reader5.ui.view.ProgressViewBest
import ru.belrolia.reader5.ui.view.TryToReloadView
import ru.belrolia.reader5.util.IntentHelper
import ru.belrolia.reader5.util.ScreenDeepViewListener
import ru.belrolia.reader5.util.TagItemExtention
import ru.belrolia.sp21.ui.activity.articles.view.Sp21ArticlesActivity

/**
 * Acts as the link and tag listener for its own adapter, so taps inside the article body come back
 * here and are turned into new loads or navigation.
 */
class FragmentOneArticle : BaseFragment(), ArticleLinkListener, TagSelectionListener {
    /**
     * Exists only between onViewCreated and onDestroyView, which is also the span of event-bus
     * registration; the handlers' non-null assertions on it rely on that pairing.
     */
    private var mListAdapter: ArticleAdapter? = null
    var ArticleId: String? = null
    var ArticleIssuer: String? = null
    var ArticleUrl: String? = null
    private var mIsFavOpsGoOn: Boolean = false
    /**
     * Origin code for the article: 0, 80 or 120 as set in onViewCreated, remapped by selected()
     * when a linked article is opened, and passed on to BackStack and ArticleLoadRunnable.
     */
    private var mArticleState: Int = 0
    private var mIsLoaded: Boolean = false
    private var mIncomingArticle: ArticleFull? = null
    private var mArticleActivityCallback: ArticleActivityCallback? = null
    private var mTagCallbackId: Long = 0
    /**
     * Id of the load this fragment is waiting for; onEventMainThread(CallbackEvent) drops every
     * reply whose eventId differs, so each reassignment makes earlier requests stale.
     */
    private var mCallbackId: Long = 0
    /**
     * Fixed when the arguments are read and handed out through onGetActivityCreatedFrom; unlike
     * mArticleState, it is not changed by linked-article navigation.
     */
    private var mActivityCreatedFrom: Int = 0
    var lockFirstTime: Boolean = true
    var ArticleTitle: String? = null
    private var mIncisionExpandedBottomSheetDialog: IncisionExpandedBottomSheetDialog? = null
    /**
     * Kept so the BaseStateEvent handler can recognise the reply to this fragment's own
     * LoadStateTask among other BaseStateEvent posts.
     */
    private var mFinishedLoadingHsEvent: BaseStateEvent? = null

    /**
     * Builds the callback once and reuses it; loadOnCreate must call this before creating
     * ArticleLoadRunnable, which receives the callback.
     */
    private fun createArticleActivityCallbackIfNeed() {
        if (mArticleActivityCallback != null) {
            return
        }
        mArticleActivityCallback = object : ArticleActivityCallback {
            // Lets the callback's holder replace mCallbackId, which changes which CallbackEvent
            // replies are accepted afterwards.
            override fun onSetCallbackId(pCallbackId: Long) {
                mCallbackId = pCallbackId
            }

            // Mirrors the success path of the CallbackEvent handler for an already loaded article:
            // it logs a ScreenView, fills the adapter and refreshes the favorite state.
            override fun onSetAdapterData(pDataList: ArrayList<IBodyItem>, articleType: String) {
                if (!TextUtils.isEmpty(ArticleId)) {
                    val analyticsEventBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                    analyticsEventBuilder.setArticleId(ArticleId as String)
                    analyticsEventBuilder.setScreen("Article")
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "ScreenView", analyticsEventBuilder.build())
                }
                val handler = ReaderApp.getInstance().mainHandler
                // Stops the spinner 200 ms later on the main handler; view?. makes this a no-op if
                // the view has been destroyed by then.
                handler.postDelayed({
                    view?.findViewById<ProgressViewBest>(R.id.loadingProgressView)?.stop()
                }, 200)
                mListAdapter?.setScreenDeepEventListener(ScreenDeepViewListener(ArticleId))
                mListAdapter?.articleType = articleType
                mListAdapter?.setData(pDataList)
                refreshFavoriteStatus()
            }

            override fun onShowReloadDialog(pIdLoading: String,
                                            pIssuerLoading: String,
                                            pUrlLoading: String) {
                showReloadDialog(pIdLoading, pIssuerLoading, pUrlLoading)
            }

            // Reports the origin code read from the arguments, so the caller can tell widget and
            // parent-source launches apart.
            override fun onGetActivityCreatedFrom(): Int {
                return mActivityCreatedFrom
            }
        }
    }

    /**
     * Dismisses without a state check because it is called from onStop, which can run after the
     * fragment's state is saved, when a plain dismiss() would throw.
     */
    private fun dismissIncisionDlg() {
        mIncisionExpandedBottomSheetDialog?.dismissAllowingStateLoss()
        mIncisionExpandedBottomSheetDialog = null
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
        dismissIncisionDlg()
    }

    /**
     * Unregisters before releasing the adapter so no main-thread event can reach the handlers with
     * mListAdapter already null.
     */
    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // The adapter is closed and dropped here and recreated in onViewCreated, so a view rebuilt
        // from the back stack gets a fresh adapter.
        mListAdapter?.close()
        mListAdapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_article_best, container, false)
    }

    /**
     * Without an id and issuer it returns and starts no load. With isArticleLoaded set, it replays
     * the article passed in the arguments through ArticleLoadRunnable; otherwise it requests the
     * article from the network.
     */
    private fun loadOnCreate() {
        if (TextUtils.isEmpty(ArticleId) || TextUtils.isEmpty(ArticleIssuer)) {
            return
        }
        if (mIsLoaded) {

            createArticleActivityCallbackIfNeed()

            // mIncomingArticle can be null here, because it is only read when launched from the
            // widget or from parent source 60.
            val runnableST = ArticleLoadRunnable(mIncomingArticle, ArticleId as String,
                    ArticleIssuer as String,
                    ArticleUrl as String,
                    mArticleState, mArticleActivityCallback)
            // The runnable fires one second later on the main thread and reports back through
            // mArticleActivityCallback, not through a CallbackEvent.
            ReaderApp.getInstance().mainHandler
                    .postDelayed(runnableST,
                            1000)

        } else {
            showOneArticle(true)
        }
    }

    private fun onOpenFromWidgetAnalEvent() {
        val analyticsEventBuilder = AnalyticsEvent.AnalyticsEventBuilder()
        if (ArticleId != null) {
            analyticsEventBuilder.setArticleId(ArticleId as String)
        }
        AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "WidgetArticleOpen", analyticsEventBuilder.build())
    }

    /**
     * Registers the article in BackStack with the not-yet-loaded flag false; the CallbackEvent
     * handler updates the same entry with true once the body is read.
     */
    private fun showOneArticle(isReload: Boolean) {
        BackStack.getInstance().pushOrUpdate(ArticleId as String,
                ArticleIssuer as String,
                ArticleUrl as String, 0, false, mArticleState)
        // The id is derived only from the article id, so two loads of the same article share one
        // callback id; selected() adds the current time to avoid this.
        mCallbackId = ArticleId!!.hashCode().toLong()
        ArticleLoader.getInstance().loadFeed(ArticleId as String,
                ArticleIssuer as String,
                ArticleUrl as String, false, CallbackEvent(mCallbackId, isReload))
    }

    /**
     * Shows the retry layout in place of the list. Its click handler reloads using the fragment's
     * current fields rather than the parameters, and sends the CallbackEvent without the second
     * flag.
     */
    private fun showReloadDialog(id: String?, issuer: String?, url: String?) {
        view?.findViewById<TryToReloadView>(R.id.reloadArticleLayout)?.visibility = View.VISIBLE
        view?.findViewById<ProgressViewBest>(R.id.loadingProgressView)?.stop()
        // One listener goes on both the retry button and the whole layout, so a tap on either
        // retries.
        val listener = View.OnClickListener { v ->
            view?.findViewById<TryToReloadView>(R.id.reloadArticleLayout)?.visibility = View.GONE
            view?.findViewById<ProgressViewBest>(R.id.loadingProgressView)?.start()
            if (!TextUtils.isEmpty(ArticleId)) {
                mCallbackId = if (ArticleId != null) ArticleId!!.hashCode().toLong() else 0.toLong()
                ArticleLoader.getInstance().loadFeed(ArticleId as String,
                        ArticleIssuer as String,
                        ArticleUrl as String, false, CallbackEvent(mCallbackId))
            }
        }
        view?.findViewById<TryToReloadView>(R.id.reloadArticleLayout)?.setTryReloadClickListener(
                listener
        )
        view?.findViewById<TryToReloadView>(R.id.reloadArticleLayout)?.setOnClickListener(
                listener
        )
    }

    /**
     * Retry variant for the state load that runs before any article request; a successful reply
     * resumes through loadOnCreate.
     */
    private fun showReloadHsDialog() {
        view?.findViewById<TryToReloadView>(R.id.reloadArticleLayout)?.visibility = View.VISIBLE
        view?.findViewById<ProgressViewBest>(R.id.loadingProgressView)?.stop()
        val listener = View.OnClickListener {
            view?.findViewById<TryToReloadView>(R.id.reloadArticleLayout)?.visibility = View.GONE
            view?.findViewById<ProgressViewBest>(R.id.loadingProgressView)?.start()
            // The existing event object is reused, so the BaseStateEvent handler still matches it
            // after a retry.
            if (mFinishedLoadingHsEvent == null) mFinishedLoadingHsEvent = BaseStateEvent()

            LoadStateTask(mFinishedLoadingHsEvent).executeTask(LoadStateTask::class.java.simpleName, null)
        }
        view?.findViewById<TryToReloadView>(R.id.reloadArticleLayout)?.setTryReloadClickListener(
                listener
        )
        view?.findViewById<TryToReloadView>(R.id.reloadArticleLayout)?.setOnClickListener(
                listener
        )
    }

    /**
     * Short snackbar anchored to the list, shown when the failed reply asks for one; its action
     * repeats the load with the ids captured at failure time.
     */
    private fun showReloadSnack(pArticleIdLoading: String?,
                                pIssuerLoading: String?,
                                pUrlLoading: String?) {
        Snackbar.make(requireView().findViewById(R.id.articleBestList),
                R.string.fail_loading_article_snackbar_message,
                Snackbar.LENGTH_SHORT)
                .setAction(R.string.try_again) {
                    // Resets mCallbackId to the article id's hash so the retried load's reply
                    // passes the filter in the CallbackEvent handler.
                    mCallbackId = pArticleIdLoading!!.hashCode().toLong()
                    ArticleLoader.getInstance().loadFeed(pArticleIdLoading,
                            pIssuerLoading!!,
                            pUrlLoading!!, false, CallbackEvent(mCallbackId, true))
                }.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spinner runs until a reply, the delayed ArticleLoadRunnable result or a retry layout
        // stops it.
        requireView().findViewById<ProgressViewBest>(R.id.loadingProgressView)?.start()
        val bundle: Bundle? = arguments

        if (bundle != null) {

            ArticleId = bundle.getString("ArticleId")
            ArticleIssuer = bundle.getString("Issuer")
            ArticleUrl = bundle.getString("Url")
            mIsLoaded = bundle.getBoolean("isArticleLoaded", false)
            ArticleTitle = bundle.getString("Title")
            // A widget launch takes precedence over article_parent_source. For example,
            // isFromWidget=true gives 80/80; otherwise source 60 gives 120/120 and any other
            // source gives 0/0.
            if (bundle.getBoolean("isFromWidget", false)) {
                onOpenFromWidgetAnalEvent()
                mActivityCreatedFrom = 80
                mArticleState = 80

            } else {
                when (bundle.getInt("article_parent_source", 0)) {
                    60 -> {
                        mActivityCreatedFrom = 120
                        mArticleState = 120
                    }
                    else -> {
                        mActivityCreatedFrom = 0
                        mArticleState = 0
                    }
                }


            }
            // && binds before ||, so the serialized article is read when launched from the widget
            // with isArticleLoaded set, or whenever the parent source is 60.
            if (80 == mActivityCreatedFrom && mIsLoaded ||
                    bundle.getInt("article_parent_source", 0) == 60) {
                mIncomingArticle = bundle.getSerializable(
                        "fullOneArticle") as ArticleFull
            }
        }

        // Registers before the adapter exists, but handlers run on the main thread and cannot
        // interleave with this method, so none sees a null adapter.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val articleBestList = requireView().findViewById<RecyclerView>(R.id.articleBestList)
        articleBestList.setLayoutManager(LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false))
        // The list's size does not depend on its items, so item changes skip a full relayout of
        // the RecyclerView.
        articleBestList.setHasFixedSize(true)

        // The fragment is passed as the adapter's listener; link taps arrive in selected() and tag
        // taps in selectTag().
        mListAdapter = ArticleAdapter(this)
        mListAdapter?.setArticleId(ArticleId)
        mListAdapter?.setArticleUrl(ArticleUrl)
        articleBestList.setAdapter(mListAdapter)

        articleBestList.setNestedScrollingEnabled(true)

        articleBestList.setWillNotDraw(false)


        // Without a handshake, LoadStateTask runs first and the article load waits for the
        // BaseStateEvent reply whose statusCode is 2.
        if (AppConfig.hasHandshake()) {
            loadOnCreate()
        } else {
            requireView().findViewById<ProgressViewBest>(R.id.loadingProgressView)?.start()
            mFinishedLoadingHsEvent = BaseStateEvent()
            LoadStateTask(mFinishedLoadingHsEvent).executeTask(LoadStateTask::class.java.simpleName, null)
        }
        // Called here and again after each successful fill, because the host activity re-reads the
        // current article each time.
        refreshFavoriteStatus()
    }

    /**
     * Has effect only when hosted by Sp21ArticlesActivity; under any other activity it does
     * nothing.
     */
    fun refreshFavoriteStatus() {
        if (activity is Sp21ArticlesActivity) {
            (activity as Sp21ArticlesActivity).loadCurrentArticle()
        }
    }


    /**
     * Ignores links missing an id, issuer or url; otherwise it switches the fragment's fields to
     * the linked article and loads it in place.
     */
    override fun selected(pData: LinkedArticleItem) {
        if (TextUtils.isEmpty(pData.linkedArticleId) || TextUtils.isEmpty(
                        pData.linkedArticleIssuer)
                || TextUtils.isEmpty(pData.url)) {
            return
        }
        ArticleId = pData.linkedArticleId
        ArticleIssuer = pData.linkedArticleIssuer
        ArticleUrl = pData.url
        // The current time makes repeated taps on the same link produce different ids. For
        // example, hash 5 at time 1000 gives 1005, so replies to the earlier tap are dropped.
        mCallbackId = pData.linkedArticleId!!.hashCode() + System.currentTimeMillis()
        // maps the current state to its "opened from a linked article" counterpart
        mArticleState = when (mArticleState) {
            // Both codes of a pair map to the higher one, so following several links stays at it.
            // For example, 80 becomes 90 and 90 stays 90, while a code outside the table such as
            // 10 becomes 0.
            60, 70 -> 70
            20, 30 -> 30
            40, 50 -> 50
            120, 130 -> 130
            80, 90 -> 90
            100, 110 -> 110
            else -> 0

        }

        view?.findViewById<ProgressViewBest>(R.id.loadingProgressView)?.start()
        // The second flag is true here, the same form used by showOneArticle with isReload set.
        ArticleLoader.getInstance().loadFeed(ArticleId as String,
                ArticleIssuer as String,
                ArticleUrl as String, false, CallbackEvent(mCallbackId, true))

    }

    /**
     * Accepts any FullArticleEvent that has a body, with no callback-id check, and replaces the
     * list contents with it.
     */
    fun onEventMainThread(fullArticleEvent: FullArticleEvent) {
        if (fullArticleEvent.article != null && fullArticleEvent.article!!.body != null) {
            if (!TextUtils.isEmpty(ArticleId)) {
                val analyticsEventBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                analyticsEventBuilder.setArticleId(ArticleId as String)
                analyticsEventBuilder.setArticleType(fullArticleEvent.article!!.type)
                analyticsEventBuilder.setScreen("Article")
                AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "ScreenView", analyticsEventBuilder.build())
            }
            // Set before setData so the new rows report to a listener bound to the current
            // ArticleId.
            mListAdapter!!.setScreenDeepEventListener(ScreenDeepViewListener(ArticleId))
            mListAdapter!!.setData(fullArticleEvent.article!!.body!!)
            refreshFavoriteStatus()
        }
    }


    fun onEventMainThread(pEvent: FavoriteOperationFinishedEvent) {
        view?.findViewById<ProgressViewBest>(R.id.loadingProgressView)?.stop()
        // Cleared when the favorite operation's result arrives; the toast appears only when the
        // result carries a message.
        mIsFavOpsGoOn = false
        if (!TextUtils.isEmpty(pEvent.message)) {
            Toast.makeText(context as AppCompatActivity,
                    pEvent.message, Toast.LENGTH_SHORT).show()
        }
    }

    fun onEventMainThread(pEvent: LikeDislikeOperationFinishedEvent) {
        view?.findViewById<ProgressViewBest>(R.id.loadingProgressView)?.stop()
        if (!TextUtils.isEmpty(pEvent.message)) {
            Toast.makeText(context as AppCompatActivity,
                    pEvent.message, Toast.LENGTH_SHORT).show()

        }
    }

    fun onEventMainThread(pEvent: LikeDislikeOperationStartedEvent) {
        // Only the resumed fragment shows the spinner, so fragments kept behind others do not
        // react to a like or dislike started elsewhere.
        if (isResumed) {
            view?.findViewById<ProgressViewBest>(R.id.loadingProgressView)?.start()
        }
    }

    fun onEventMainThread(pEvent: BaseStateEvent) {
        // Handles only the reply to this fragment's own LoadStateTask; any other BaseStateEvent is
        // ignored.
        if (!(mFinishedLoadingHsEvent != null && mFinishedLoadingHsEvent == pEvent)) return
        view?.findViewById<ProgressViewBest>(R.id.loadingProgressView)?.stop()
        // Status 2 means the state is ready and the article load proceeds; any other status shows
        // the handshake retry layout.
        if (mFinishedLoadingHsEvent!!.statusCode == 2) {
            loadOnCreate()
        } else {
            showReloadHsDialog()
        }
    }

    /**
     * Central result handler for ArticleLoader requests. It chooses by errorCode: 300 shows retry,
     * 200 or 2 opens the url in a browser, 0 reads the stored article, and anything else shows
     * retry as a snackbar or a layout.
     */
    fun onEventMainThread(pCallbackEvent: CallbackEvent) {
        // Filters out replies to superseded requests, for example a first link tap after a second
        // one changed mCallbackId.
        if (pCallbackEvent.eventId != mCallbackId) {
            return
        }

        view?.findViewById<ProgressViewBest>(R.id.loadingProgressView)?.stop()
        // Fields are replaced only when the reply carries all three values, so a partial reply
        // keeps the fragment's current article.
        if (!TextUtils.isEmpty(pCallbackEvent.articleId)
                && !TextUtils.isEmpty(pCallbackEvent.issuer) &&
                !TextUtils.isEmpty(pCallbackEvent.articleUrl)) {
            //update article data from incoming callback event
            ArticleId = pCallbackEvent.articleId
            ArticleIssuer = pCallbackEvent.issuer
            ArticleUrl = pCallbackEvent.articleUrl
        }
        if (pCallbackEvent.errorCode == 300) {
            showReloadDialog(ArticleId as String,
                    ArticleIssuer as String, ArticleUrl as String)
            return
        } else if (pCallbackEvent.errorCode == 200
                || pCallbackEvent.errorCode == 2) {
            // A browser is tried only when the id, issuer and url are all present; if
            // startBrowserIntent returns false, the retry layout is shown instead.
            if (!TextUtils.isEmpty(ArticleId) &&
                    !TextUtils.isEmpty(ArticleIssuer)
                    && !TextUtils.isEmpty(ArticleUrl)) {

                if (!IntentHelper.startBrowserIntent(context as AppCompatActivity,
                                ArticleUrl as String)) {
                    showReloadDialog(ArticleId as String,
                            ArticleIssuer as String, ArticleUrl as String)
                }
            }
        } else if (pCallbackEvent.errorCode == 0
                && !TextUtils.isEmpty(ArticleId) && !TextUtils.isEmpty(ArticleIssuer)) {


            // Code 0 means the loader has stored the article; it is read back synchronously here
            // by issuer and id.
            val articleFull = ApiEngineHelper.getInstance().getOneArticle(ReaderApp.getInstance(),
                    ArticleIssuer as String,
                    ArticleId as String)


            // A null or empty body falls through to the retry layout below rather than showing an
            // empty list.
            if (articleFull?.body != null && !articleFull.body!!.isEmpty()) {

                // Marks the BackStack entry with true now that the body is available, replacing
                // the false written by showOneArticle.
                BackStack.getInstance().pushOrUpdate(ArticleId as String,
                        ArticleIssuer as String,
                        ArticleUrl as String, 0, true, mArticleState)
                if (!TextUtils.isEmpty(ArticleId)) {
                    val analyticsEventBuilder = AnalyticsEvent.AnalyticsEventBuilder()
                    analyticsEventBuilder.setArticleType(articleFull.type)
                    analyticsEventBuilder.setArticleId(ArticleId as String)
                    analyticsEventBuilder.setScreen("Article")
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "ScreenView", analyticsEventBuilder.build())
                }

                // The tracking model, if present, is sent on its own task so the main thread is
                // not blocked.
                val mAriaModel = articleFull.ariaModel
                if (mAriaModel != null) {
                    AriaSendTask(mAriaModel).start()
                }
                mListAdapter!!.setScreenDeepEventListener(ScreenDeepViewListener(ArticleId))
                mListAdapter!!.setData(articleFull.body!!)
                val articleBestList = requireView().findViewById<RecyclerView>(
                        R.id.articleBestList)
                // Jumps to the top because the list keeps the previous scroll position when its
                // data is replaced, for example when a linked article opens.
                articleBestList.scrollToPosition(0)

                if (!TextUtils.isEmpty(ArticleId)) {
                    // Only marks the article locally; onPause commits it through
                    // commitOpenedArticle.
                    ApiEngineHelper.getInstance().setArticleAsOpened(requireContext(), ArticleId as String)
                }
                return
            }

            showReloadDialog(ArticleId as String,
                    ArticleIssuer as String, ArticleUrl as String)

        } else if (!TextUtils.isEmpty(ArticleId) && !TextUtils.isEmpty(ArticleIssuer)) {
            // Reached for any other error code when the id and issuer are known; without them,
            // only the spinner is stopped.
            if (pCallbackEvent.isUseSnack) {
                showReloadSnack(ArticleId,
                        ArticleIssuer, ArticleUrl)
            } else {
                showReloadDialog(ArticleId as String,
                        ArticleIssuer as String, ArticleUrl as String)
            }
        }
    }

    /**
     * Replaces any open expansion dialog with a new one bound to the event, and only while
     * resumed, so a background fragment opens nothing.
     */
    fun onEventMainThread(event: IncisionDataExpandEvent) {
        if (!isResumed) {
            return
        }
        dismissIncisionDlg()
        mIncisionExpandedBottomSheetDialog = IncisionExpandedBottomSheetDialog()
        mIncisionExpandedBottomSheetDialog?.bind(event)
        // The child fragment manager ties the dialog to this fragment, and onStop dismisses it.
        mIncisionExpandedBottomSheetDialog?.show(childFragmentManager , "incision_dialog")
    }


    override fun onPause() {
        // Commits run before super.onPause, so values marked while the article was visible are
        // saved whenever the fragment leaves the foreground.
        ApiEngineHelper.getInstance().commitDutyValues()
        ApiEngineHelper.getInstance().commitOpenedArticle(ReaderApp.getInstance())
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        setupScheme()
    }


    /**
     * Reply to a tag load started by selectTag; only the newest request's id passes.
     */
    fun onEventMainThread(pTagCallbackEvent: TagCallbackEvent) {
        if (pTagCallbackEvent.eventId != mTagCallbackId) {
            return
        }
        view?.findViewById<ProgressViewBest>(R.id.loadingProgressView)?.stop()

        // For these codes the spinner stops and nothing opens; any other code opens the tag
        // screen.
        if (pTagCallbackEvent.errorCode == 200
                || pTagCallbackEvent.errorCode == 2
                || pTagCallbackEvent.errorCode == 300) {
            return
        }

        // Passes the tag and its loaded feed to BestTagActivity as extras.
        val start = BestTagActivity::class.java
        val intent = Intent(activity, start)
        intent.putExtra("tagItem", pTagCallbackEvent.tagItem)
                .putExtra("tagFeed", pTagCallbackEvent.tagFeed)
        startActivity(intent)
    }

    override fun selectTag(tagItem: TagItem) {
        // Adding the current time gives each tap its own id even for the same tag, so only the
        // latest tag request leads to navigation.
        mTagCallbackId = tagItem.hashCode() + System.currentTimeMillis()
        view?.findViewById<ProgressViewBest>(R.id.loadingProgressView)?.start()
        val mAriaModel = TagItemExtention.getAriaModel(tagItem)
        if (mAriaModel != null) {
            AriaSendTask(mAriaModel).start()
        }
        // The result returns as the TagCallbackEvent carrying this id and tag, handled by
        // onEventMainThread(TagCallbackEvent).
        ArticleLoader.getInstance().loadTags(TagCallbackEvent(mTagCallbackId, tagItem))
    }

    private fun setupScheme() {

    }

    fun onEventMainThread(doResetStyle: DoResetStyle) {


    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Lets the caller redirect which CallbackEvent the fragment accepts; the next reply must carry
     * this id to be handled.
     */
    override fun setCallbackId(pCallbackId: Long) {
        this.mCallbackId = pCallbackId
    }

    companion object {
        private val TAG = FragmentOneArticle::class.java.simpleName
    }
}
