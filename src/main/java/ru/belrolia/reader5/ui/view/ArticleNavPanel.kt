/*
 * A navigation panel view inflates its layout and sends clicks from its back, share, like and
 * comment buttons to one listener. It also holds a reactions overlay, which opens after a like and
 * closes when the click interceptor view is tapped. The public state field sets which buttons are
 * visible, through refreshState, and supplies the data that share and comment use, so callers
 * assign state and then call refreshState. While attached to a window, the panel is registered on
 * the default EventBus and rebinds its reactions view when an IncomeReactionsResult arrives for
 * the article it shows.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView

import com.ActivityStarter
import com.AnalyticsEvent
import com.AnalyticsTracker
import de.greenrobot.event.EventBus
import com.ReactionsParser
import com.ReactionsTask

import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.event.IncomeReactionsResult
import ru.belrolia.reader4.ui.view.ReactionsView
import ru.belrolia.reader.activity.CommentsActivity
import ru.belrolia.reader5.data.ArticleNavPanelState
import ru.belrolia.reader5.interfaces.IArticlesActivityRunner
import ru.belrolia.reader5.listener.CaptionChangedImpl
import ru.belrolia.reader5.listener.ReactionsViewOnTouchListenerImpl
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set
import ru.belrolia.reader5.util.IntentHelper

class ArticleNavPanel : RelativeLayout {

    private lateinit var backButton: AppCompatImageView
    private lateinit var shareButton: AppCompatImageView
    private lateinit var likeButton: AppCompatImageView
    private lateinit var commentButton: AppCompatImageView
    /**
     * Assigned in init, which every constructor calls, so the other methods can read it once
     * construction ends.
     */
    private lateinit var reactionsView: ReactionsView
    private lateinit var reactionsViewBg: ImageView

    /**
     * These hold whatever findViewById returns and are handed to CaptionChangedImpl as they are,
     * so they are nullable.
     */
    private var reactionTextAmazing: ImageView? = null
    private var reactionTextAngry: ImageView? = null
    private var reactionTextDislike: ImageView? = null
    private var reactionTextLike: ImageView? = null
    private var reactionTextSad: ImageView? = null
    private var reactionTextSmile: ImageView? = null
    /**
     * Shown and hidden together with the reactions, and a click on it closes them.
     */
    private var interceptClickView: View? = null
    /**
     * While this is null, the click listener ignores every button, and refreshState uses
     * ArticleNavPanelState.getDefaultState() in its place.
     */
    var state: ArticleNavPanelState? = null

    /**
     * Every constructor ends in init, so the child views exist whether the panel is built from
     * code or inflated from XML.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * RelativeLayout has the four-argument super constructor only from Lollipop onward.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    fun init(context: Context) {
        // attachToRoot is true, so the layout's children become this panel's children and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.article_nav_panel_view, this, true)

        backButton = findViewById(R.id.nav_panel_back_button)
        backButton.setOnClickListener(buttonOnClickListener)

        shareButton = findViewById(R.id.nav_panel_share_button)
        shareButton.setOnClickListener(buttonOnClickListener)

        likeButton = findViewById(R.id.nav_panel_like_button)
        likeButton.setOnClickListener(buttonOnClickListener)

        commentButton = findViewById(R.id.nav_panel_comment_button)
        commentButton.setOnClickListener(buttonOnClickListener)

        reactionsView = findViewById(R.id.nav_panel_reactions_view)
        // Binds a placeholder item so that boundItem is set before refreshState binds the real
        // article.
        reactionsView.bind(ReactionsParser.buildReactionsItem("d", "d", "d"))

        reactionTextAngry = findViewById(R.id.nav_panel_reaction_bad_view)
        reactionTextDislike = findViewById(R.id.nav_panel_reaction_dont_view)
        reactionTextLike = findViewById(R.id.nav_panel_reaction_like_view)
        reactionTextSad = findViewById(R.id.nav_panel_reaction_sad_view)
        reactionTextAmazing = findViewById(R.id.nav_panel_reaction_amaxing_view)
        reactionTextSmile = findViewById(R.id.nav_panel_reaction_haha_view)

        // A single caption handler is shared by the touch listeners of all reactions.
        val captionChangedImpl = CaptionChangedImpl()
        captionChangedImpl.apply {
            setCaptionViewAmazing(reactionTextAmazing)
            setCaptionViewAngry(reactionTextAngry)
            setCaptionViewDislike(reactionTextDislike)
            setCaptionViewLike(reactionTextLike)
            setCaptionViewSad(reactionTextSad)
            setCaptionViewSmile(reactionTextSmile)
        }
        // Each reaction index from 0 to REACTIONS_COUNT - 1 gets its own touch listener, and every
        // one of them reports to the shared caption handler.
        for (i in 0 until ReactionsView.REACTIONS_COUNT) {
            val listenerImpl = ReactionsViewOnTouchListenerImpl()
            listenerImpl.setOnCaptionChangedListener(captionChangedImpl)
            reactionsView.setTouchListener(listenerImpl, i)
        }

        reactionsViewBg = findViewById(R.id.nav_panel_reactions_bg_view)

        interceptClickView = findViewById(R.id.nav_panel_click_interceptor)
        interceptClickView?.setOnClickListener {
          hideReactions()
        }
        hideReactions()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers only when not already registered, so attaching again does not register the
        // panel a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Unregisters before calling super so a detached panel gets no further events, matching
        // the registration in onAttachedToWindow.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Property initializers run before each secondary constructor body, so this listener already
     * exists when init attaches it to the buttons.
     */
    private val buttonOnClickListener = OnClickListener { view ->
        if (view == null) {
            return@OnClickListener
        }

        if (state == null) {
            return@OnClickListener
        }

        // Clicks from views with any other id are ignored.
        when (view.id) {
            R.id.nav_panel_back_button -> back()
            R.id.nav_panel_comment_button -> comment()
            R.id.nav_panel_like_button -> like()
            R.id.nav_panel_share_button -> share()
        }
    }

    /**
     * Starts a ReactionsTask for the item currently bound to reactionsView while holding
     * ReactionsTask.lock, then opens the reactions overlay.
     */
    private fun like() {
        var reactionBody = reactionsView.boundItem

        if (TextUtils.isEmpty(reactionBody?.articleId)) {
        }

        synchronized(ReactionsTask.lock) {
            ReactionsTask(reactionBody!!).start()
        }
        showReaction()
    }

    /**
     * Shows the reactions, their background and the interceptor together, while areReactionsShown
     * checks only reactionsView.
     */
    fun showReaction() {
        reactionsView.visibility = View.VISIBLE
        reactionsViewBg.visibility = View.VISIBLE
        interceptClickView?.visibility = View.VISIBLE
    }

    fun hideReactions() {
        reactionsView.visibility = View.GONE
        reactionsViewBg.visibility = View.GONE
        // INVISIBLE keeps the interceptor's layout space while it receives no clicks.
        interceptClickView?.visibility = View.INVISIBLE
    }

    fun areReactionsShown(): Boolean {
        return reactionsView.visibility == View.VISIBLE
    }

    private fun back() {
        if (context is ContextThemeWrapper && (context as ContextThemeWrapper).baseContext is IArticlesActivityRunner) {
        }
    }

    /**
     * Both articleUrl and title must be non-empty, and articleId only decides whether an analytics
     * event is sent. For example, a state with a url and a title but an empty articleId is shared
     * without tracking.
     */
    private fun share() {
        if (TextUtils.isEmpty(state?.articleUrl)) {
            return
        }
        if (TextUtils.isEmpty(state?.title)) {
            return
        }
        if (!TextUtils.isEmpty(state?.articleId)) {
            val builder = AnalyticsEvent.AnalyticsEventBuilder()
                    .putExtra("ArticleShared", state!!.articleId!!)
            AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "ArticleScreen", builder.build())
        }

        IntentHelper.startShareIntentWithoutActivity(context, state?.title!!, state?.articleUrl!!)
    }

    /**
     * Needs both issuerId and articleId, and returns quietly if either is empty.
     */
    private fun comment() {
        if (TextUtils.isEmpty(state?.issuerId)) {
            return
        }

        if (TextUtils.isEmpty(state?.articleId)) {
            return
        }

        set(prefs(), "complain_ids", "")

        // The ChatIcon event is tracked before the comments screen is built and posted to the
        // app's main handler.
        val builder = AnalyticsEvent.AnalyticsEventBuilder()
            .putExtra("ChatIcon", "Pressed")
        AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "ArticleScreen", builder.build())
        val intent = ActivityStarter.Builder(CommentsActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putString("ArticleId", state?.articleId)
            .putString("Issuer", state?.issuerId)
            .putString("Title", state?.title)
            .build()

        ReaderApp.getInstance().mainHandler.post(intent)
    }

    fun refreshState() {
        // This local val hides the field, so the rest of the method works on either the field's
        // value or the default state.
        val state = if (state != null) state else ArticleNavPanelState.getDefaultState()
        // Each of the four flags maps to VISIBLE or GONE for its button.
        if (state!!.isShareVisible) {
            shareButton.visibility = View.VISIBLE
        } else {
            shareButton.visibility = View.GONE
        }

        if (state.isBackVisible) {
            backButton.visibility = View.VISIBLE
        } else {
            backButton.visibility = View.GONE
        }

        if (state.isLikeVisible) {
            likeButton.visibility = View.VISIBLE
        } else {
            likeButton.visibility = View.GONE
        }

        if (state.isCommentVisible) {
            commentButton.visibility = View.VISIBLE
        } else {
            commentButton.visibility = View.GONE
        }

        // The reactions are rebound only when articleId, issuerId and articleUrl are all
        // non-empty; otherwise the previous binding stays.
        if (!TextUtils.isEmpty(state.articleId)
                && !TextUtils.isEmpty(state.issuerId)
                && !TextUtils.isEmpty(state.articleUrl)) {
            reactionsView.bind(ReactionsParser.buildReactionsItem(state.articleId!!, state.issuerId!!, state.articleUrl!!))
        }
        // Every refresh closes the reactions overlay, whether it was open or not.
        hideReactions()
    }

    /**
     * Compares the four button references, the state and the click listener, and each is checked
     * with its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (ArticleNavPanel::class.java != other?.javaClass) return false

        val that = other as ArticleNavPanel?

        if (backButton != that!!.backButton) return false
        if (shareButton != that.shareButton) return false
        if (likeButton != that.likeButton) return false
        if (commentButton != that.commentButton) return false
        if (state != that.state) return false
        return if (buttonOnClickListener != that.buttonOnClickListener) false else true

    }

    /**
     * Combines the same fields that equals uses, with multiplier 31, and a null state adds 0.
     */
    override fun hashCode(): Int {
        var result = backButton.hashCode()
        result = 31 * result + shareButton.hashCode()
        result = 31 * result + likeButton.hashCode()
        result = 31 * result + commentButton.hashCode()
        result = 31 * result + if (state != null) state!!.hashCode() else 0
        result = 31 * result + buttonOnClickListener.hashCode()
        return result
    }

    /**
     * EventBus calls methods with this name on the main thread, so binding the view here is done
     * on the UI thread.
     */
    fun onEventMainThread(event: IncomeReactionsResult) {
        val boundItem = this.reactionsView.boundItem
        if (boundItem == null) {
            return
        }
        // Article ids are compared ignoring case, so a bound "AB12" is refreshed by an event for
        // "ab12".
        if (event.reactionsBodyItem.articleId.equals(boundItem.articleId, true)) {
            this.reactionsView.bind(event.reactionsBodyItem)
        }
    }

    companion object {
        const val TAG = "ArticleNavPanel"
    }
}
