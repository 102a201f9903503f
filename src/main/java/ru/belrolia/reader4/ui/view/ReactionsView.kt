/*
 * Shows a horizontal row of six reaction buttons for an article or a comment and sends the tapped
 * reaction. init inflates the layout, stores each child button at its index in reactionsView and
 * tags it with that index. A tap goes through onReactionClick, which reads the tag and calls
 * sendReaction. bind or bindComment keeps the ReactionsBodyItem in boundItem and hands its units
 * to the buttons, and setupScheme swaps the background and then rebinds with the new scheme.
 * sendReaction turns the button index back into a unit type code, finds the matching unit in
 * boundItem, and starts a post thread for the article or, in comment mode, for the comment.
 */
package ru.belrolia.reader4.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.DisplayUtils
import com.ErrorLogger
import com.AnalyticsEvent
import com.AnalyticsTracker
import com.ReactionCommentPostThread
import com.ReactionPostThread
import androidx.annotation.RequiresApi
import com.ThemeColors
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.reaction.ReactionUnit
import ru.belrolia.reader5.listener.ReactionsViewOnTouchListenerImpl

class ReactionsView : LinearLayout {

    /**
     * These are button indices from TYPE_LIKE 0 to TYPE_DISLIKE 5. They serve both as positions in
     * reactionsView and as the tag each button carries, and REACTIONS_COUNT is the number of
     * buttons.
     */
    companion object {
        val TYPE_LIKE = 0
        val TYPE_HAHA = 1
        val TYPE_WOW = 2
        val TYPE_SAD = 3
        val TYPE_ANGRY = 4
        val TYPE_DISLIKE = 5
        val REACTIONS_COUNT = 6

        /**
         * The extra listener runs first and any exception it throws is only logged, so a failing
         * extra listener still lets the reaction be sent.
         */
        private fun onReactionClick(reactionsView: ReactionsView, view: View) {
            if (null != reactionsView.additionalOnClickListener) {
                try {
                    reactionsView.additionalOnClickListener!!.onClick(view)
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }
            // each reaction view carries its index as tag
            if (view.tag is Int) {
                val reactionType = view.tag as Int
                reactionsView.sendReaction(reactionType)
            }
        }
    }

    /**
     * Background drawables are cached on first use by setupScheme: one for theme 0, and one shared
     * by every other theme value.
     */
    private var darkBackground: Drawable? = null
    private var lightBackground: Drawable? = null

    /**
     * Only bind sets this; while it is null, sendReaction does nothing and setupScheme skips
     * rebinding.
     */
    var boundItem: ReactionsBodyItem? = null
        private set
    private var issuer: String = ""
    private var articleId: String = ""
    private var commentId: String = ""
    /**
     * bindComment turns this on and nothing here turns it off, so a view once bound to a comment
     * keeps posting comment reactions after later bind calls.
     */
    private var commentMode: Boolean = false
    private var fromPopularCommentsBlock: Boolean = false
    private var scheme: Int = 0
    private val logTag = "ReactionsView"

    // on tablets the view is limited to the shorter screen side
    private val maxWidth: Int = if (DisplayUtils.isTablet()) {
        // For example, a 1600 by 2560 px tablet where 60 dp equals 120 px gives a cap of 1480 px.
        Math.min(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight()) - DisplayUtils.dpToPx(60)
    } else DisplayUtils.dpToPx(640)

    val reactionsView: Array<ReactionView?> = arrayOfNulls(REACTIONS_COUNT)
    /**
     * Property initializers run before the constructor bodies, so this listener already exists
     * when init attaches it to the buttons.
     */
    private val clickListener = OnClickListener { view -> onReactionClick(this@ReactionsView, view) }
    private var additionalOnClickListener: OnClickListener? = null


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    @RequiresApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    /**
     * LinearLayout measures normally first, and then only the width is narrowed to maxWidth while
     * the measured height is kept, e.g. 1800 px measured against a 1480 px cap becomes 1480.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = measuredWidth
        if (measuredWidth > maxWidth) {
            this.setMeasuredDimension(maxWidth, measuredHeight)
        }
    }

    @Suppress("DEPRECATION")
    fun setupScheme(theme: Int) {
        if (theme == 0) {
            if (lightBackground == null) {
                lightBackground = resources.getDrawable(ThemeColors.reactionsBgColor(context, theme))
            }
            background = lightBackground
        } else {
            if (darkBackground == null) {
                darkBackground = resources.getDrawable(ThemeColors.reactionsBgColor(context, theme))
            }
            background = darkBackground
        }
        scheme = theme
        if (null != boundItem) {
            bind(boundItem!!)
        }
    }

    fun bindUnits(units: List<ReactionUnit>) {
        for (unit in units) {
            // maps a reaction unit's type code to its view index
            val i = when (unit.type) {
                5 -> TYPE_LIKE
                10 -> TYPE_HAHA
                20 -> TYPE_WOW
                30 -> TYPE_SAD
                40 -> TYPE_ANGRY
                50 -> TYPE_DISLIKE
                else -> TYPE_LIKE
            }
            // A unit with type 20 lands at index 2 (TYPE_WOW). Any unknown code falls back to
            // index 0, so it rebinds the like button.
            reactionsView[i]?.bind(unit, scheme)

        }
    }

    fun sendReaction(reactionType: Int) {
        if (null == boundItem) {
            return
        }
        var unit: ReactionUnit? = null
        // This reverses the mapping in bindUnits: index 3 becomes code 30, and an index outside 0
        // to 5 becomes 5.
        val type: Int = when (reactionType) {
            TYPE_LIKE -> 5
            TYPE_HAHA -> 10
            TYPE_WOW -> 20
            TYPE_SAD -> 30
            TYPE_ANGRY -> 40
            TYPE_DISLIKE -> 50
            else -> 5
        }
        // Only the first REACTIONS_COUNT units are searched, and the first unit whose type matches
        // wins; with no match, nothing is tracked or started.
        for (i in 0 until ReactionsView.REACTIONS_COUNT) {
            if (type == (boundItem!!.reactionUnits[i] as ReactionUnit).type) {
                unit = boundItem!!.reactionUnits[i]
                break
            }
        }

        if (null != unit) {

            // A comment reaction records an analytics event, named after the reaction when tapped
            // in the popular comments block. It then starts a thread carrying issuer, articleId
            // and commentId together with the item and the unit.
            if (commentMode) {
                if (fromPopularCommentsBlock) {
                    var actionName = "like"
                    when (reactionType) {
                        TYPE_LIKE -> actionName = "like"
                        TYPE_HAHA -> actionName = "haha"
                        TYPE_WOW -> actionName = "wow"
                        TYPE_SAD -> actionName = "sad"
                        TYPE_ANGRY -> actionName = "angry"
                        TYPE_DISLIKE -> actionName = "dislike"
                    }
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "ArticleScreen",
                            AnalyticsEvent.AnalyticsEventBuilder()
                                    .putExtra("PopularCommentReactionTap", actionName)
                                    .build())
                } else {
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "ChatScreen",
                            AnalyticsEvent.AnalyticsEventBuilder()
                                    .putExtra("Action", "ReactionTap").build()
                    )
                }

                ReactionCommentPostThread(
                        issuer,
                        articleId,
                        commentId,
                        boundItem!!, unit).start()
            } else {
                // An article reaction needs only the bound item and the chosen unit.
                ReactionPostThread(boundItem!!, unit).start()
            }
        }
    }

    fun init(context: Context) {
        gravity = Gravity.NO_GRAVITY
        orientation = LinearLayout.HORIZONTAL
        // The layout is inflated into this view itself, so the findViewById calls below find the
        // six buttons as its children.
        LayoutInflater.from(context).inflate(R.layout.reactions_view, this, true)
        for (i in 0 until REACTIONS_COUNT) {
            val id: Int
            when (i) {
                TYPE_LIKE -> id = R.id.reaction_like
                TYPE_HAHA -> id = R.id.reaction_laugh
                TYPE_WOW -> id = R.id.reaction_wow
                TYPE_SAD -> id = R.id.reaction_sad
                TYPE_ANGRY -> id = R.id.reaction_angry
                TYPE_DISLIKE -> id = R.id.reaction_dislike
                else -> id = R.id.reaction_like
            }
            reactionsView[i] = findViewById(id) as ReactionView?
            reactionsView[i]?.setOnClickListener(clickListener)
            // onReactionClick reads this index back from the tag.
            reactionsView[i]?.tag = i
        }
    }

    fun bind(item: ReactionsBodyItem) {
        boundItem = item
        bindUnits(item.reactionUnits)
    }

    fun bindComment(item: ReactionsBodyItem, issuer: String, articleId: String, commentId: String) {
        // The comment identifiers are set before bind, so they are in place for any sendReaction
        // that follows.
        commentMode = true
        this.issuer = issuer
        this.articleId = articleId
        this.commentId = commentId
        bind(item)
    }

    /**
     * reactionType is a button index from 0 to 5. The listener must be a
     * ReactionsViewOnTouchListenerImpl, and it is given this view before being attached to that
     * one button.
     */
    fun setTouchListener(touchListener: View.OnTouchListener?, reactionType: Int) {
        (touchListener as ReactionsViewOnTouchListenerImpl).setReactionsView(this)
        reactionsView[reactionType]?.setOnTouchListener(touchListener)
    }

    fun setAdditionalOnClickListener(listener: OnClickListener?) {
        additionalOnClickListener = listener
    }

    /**
     * This only changes which analytics event sendReaction records in comment mode.
     */
    fun setFromPopularCommentsBlock(fromPopularCommentsBlock: Boolean) {
        this.fromPopularCommentsBlock = fromPopularCommentsBlock
    }
}
