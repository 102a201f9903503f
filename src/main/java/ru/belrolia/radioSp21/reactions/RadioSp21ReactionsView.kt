/*
 * Shows a horizontal row of six reaction buttons, caps its own width, and sends the reaction the
 * user taps. init inflates the layout, stores each child button by index and tags it with that
 * index, so clicks can be mapped back to a position. bind stores a ReactionsBodyItem and passes
 * each of its units to the button chosen by type code. A tap turns the index back into a type
 * code, finds the matching unit and starts a post thread: the comment thread if bindWithIds was
 * called, otherwise the plain one. Taps do nothing until an item is bound.
 */
package ru.belrolia.radioSp21.reactions

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.AnalyticsEvent
import com.AnalyticsTracker
import com.DisplayUtils
import com.ErrorLogger
import com.ReactionCommentPostThread
import com.ReactionPostThread
import com.ReactionTouchListener

import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.reaction.ReactionUnit

class RadioSp21ReactionsView : LinearLayout {

    companion object {
        /**
         * These indexes are positions in reactionViews and the tags on the child buttons;
         * REACTIONS_COUNT sets the array size.
         */
        val LIKE_INDEX = 0
        val LAUGH_INDEX = 1
        val WOW_INDEX = 2
        val SAD_INDEX = 3
        val ANGRY_INDEX = 4
        val DISLIKE_INDEX = 5
        val REACTIONS_COUNT = 6
    }

    private val LOG_TAG = "ReactionsView"

    /**
     * Computed once when the view is built. On a tablet it is the shorter screen side minus 60dp;
     * for example, 1600x2560 px with 60dp equal to 120 px gives 1480. On other devices it is
     * 640dp.
     */
    private val MAX_WIDTH = if (DisplayUtils.isTablet()) {
        val width = DisplayUtils.getScreenWidth()
        val height = DisplayUtils.getScreenHeight()
        val minSide = if (width < height) width else height
        minSide - DisplayUtils.dpToPx(60f)
    } else {
        DisplayUtils.dpToPx(640f)
    }

    private var startDrawable: Drawable? = null
    private var endDrawable: Drawable? = null

    var boundItem: ReactionsBodyItem? = null
        private set

    private val reactionViews: Array<RadioSp21ReactionView?> = arrayOfNulls(REACTIONS_COUNT)

    /**
     * Only bindWithIds sets this, and nothing resets it, so later plain bind calls still send
     * through the comment thread.
     */
    private var hasIssuer = false
    private var fromPopularComments = false
    private var issuer = ""
    private var articleId = ""
    private var commentId = ""

    /**
     * Every child button shares this one listener; onReactionClick tells them apart by tag.
     */
    private val itemClickListener = OnClickListener { reactionClick -> onReactionClick(reactionClick) }

    private var additionalOnClickListener: OnClickListener? = null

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
     * The width is only ever reduced, to MAX_WIDTH; the height measured by the superclass is kept.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val curWidth = measuredWidth
        if (curWidth > MAX_WIDTH) {
            val curHeight = measuredHeight
            setMeasuredDimension(MAX_WIDTH, curHeight)
        }
    }

    /**
     * schemeType is not read; the method only binds the current item again, and does nothing when
     * no item is bound.
     */
    fun setupScheme(schemeType: Int) {
        boundItem?.let { bind(it) }
    }

    fun getReactionsView() = reactionViews

    fun setAdditionalOnClickListener(listener: OnClickListener?) {
        additionalOnClickListener = listener
    }

    fun setFromPopularCommentsBlock(fromPopularCommentsBlock: Boolean) {
        fromPopularComments = fromPopularCommentsBlock
    }

    private fun bindReactionUnits(reactionUnits: List<ReactionUnit>) {
        // Type 5 and any unrecognised code both go to the like button; if several units land on
        // the same button, the last one bound wins.
        for (unit in reactionUnits) {
            // Reaction type code -> view index
            val reactionIndex = when (unit.type) {
                10 -> LAUGH_INDEX
                20 -> WOW_INDEX
                30 -> SAD_INDEX
                40 -> ANGRY_INDEX
                50 -> DISLIKE_INDEX

                // 5 (like) and any other type
                else -> LIKE_INDEX
            }

            reactionViews[reactionIndex]?.bindReaction(unit)
        }
    }

    /**
     * The extra listener runs first, and its exceptions are logged, so a failure there does not
     * stop the reaction from being sent.
     */
    private fun onReactionClick(reactionClick: View) {
        try {
            additionalOnClickListener?.onClick(reactionClick)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        // init sets this tag to the button index; a tag that is not an Int is ignored.
        val reactionIndex = reactionClick.tag

        // Index -> Reaction Type const
        if (reactionIndex is Int) {
            onReactionTapped(reactionIndex)
        }
    }

    fun onReactionTapped(reactionIndex: Int) {
        val curBoundItem = boundItem ?: return

        // This reverses the mapping in bindReactionUnits. An index outside 0..5 keeps the default
        // of 5, which is like.
        var reactionType = 5
        when (reactionIndex) {
            LIKE_INDEX -> reactionType = 5
            LAUGH_INDEX -> reactionType = 10
            WOW_INDEX -> reactionType = 20
            SAD_INDEX -> reactionType = 30
            ANGRY_INDEX -> reactionType = 40
            DISLIKE_INDEX -> reactionType = 50
        }
        var reactionUnit: ReactionUnit? = null
        // Reads the first six units by position, so reactionUnits must hold at least
        // REACTIONS_COUNT entries. If none has the type, nothing is sent.
        for (i in 0 until REACTIONS_COUNT) {
            if (reactionType == curBoundItem.reactionUnits[i].type) {
                reactionUnit = curBoundItem.reactionUnits[i]
                break
            }
        }
        if (reactionUnit != null) {
            if (hasIssuer) {
                if (fromPopularComments) {
                    // Analytics are tracked only for reactions in the popular comments block,
                    // sending names such as "haha" for LAUGH_INDEX.
                    val sendReaction = when (reactionIndex) {
                        LIKE_INDEX -> "like"
                        LAUGH_INDEX -> "haha"
                        WOW_INDEX -> "wow"
                        SAD_INDEX -> "sad"
                        ANGRY_INDEX -> "angry"
                        DISLIKE_INDEX -> "dislike"
                        else -> "like"
                    }
                    val event = AnalyticsEvent.AnalyticsEventBuilder()
                        .putExtra("PopularCommentReactionTap", sendReaction)
                        .build()
                    AnalyticsTracker
                        .getInstance()
                        .trackEvent(
                            ReaderApp.getInstance(),
                            "ArticleScreen",
                            event
                        )
                }
                // Each tap starts a new thread and uses the issuer, article and comment ids saved
                // by bindWithIds.
                ReactionCommentPostThread(
                    issuer,
                    articleId,
                    commentId,
                    curBoundItem,
                    reactionUnit
                ).start()
            } else {
                ReactionPostThread(curBoundItem, reactionUnit).start()
            }
        }
    }

    fun init(context: Context) {
        orientation = HORIZONTAL

        // With attachToRoot set to true, the inflated buttons become children of this layout, so
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.radio_sp21_view_reactions, this, true)

        for (idx in 0 until REACTIONS_COUNT) {
            val resId: Int = when (idx) {
                LIKE_INDEX -> R.id.reaction_like
                LAUGH_INDEX -> R.id.reaction_laugh
                WOW_INDEX -> R.id.reaction_wow
                SAD_INDEX -> R.id.reaction_sad
                ANGRY_INDEX -> R.id.reaction_angry
                DISLIKE_INDEX -> R.id.reaction_dislike
                else -> R.id.reaction_like
            }

            val view = (findViewById<RadioSp21ReactionView>(resId)).apply {
                setOnClickListener(itemClickListener)
                // onReactionClick reads this tag to find which button was pressed.
                tag = idx
            }
            reactionViews[idx] = view
        }
    }

    fun bind(item: ReactionsBodyItem) {
        // The item is stored before binding, so later taps and setupScheme use it.
        boundItem = item
        bindReactionUnits(item.reactionUnits)
    }

    fun bindWithIds(item: ReactionsBodyItem, issuer: String, articleId: String, commentId: String) {
        // The ids are saved before bind, so a tap right after binding already has the comment
        // context.
        this.hasIssuer = true
        this.issuer = issuer
        this.articleId = articleId
        this.commentId = commentId
        bind(item)
    }

    /**
     * The listener must be a ReactionTouchListener; null or any other type makes the cast throw.
     * idx must be between 0 and 5.
     */
    fun setTouchListener(onTouchListener: OnTouchListener?, idx: Int) {
        (onTouchListener as ReactionTouchListener).setReactionsView(this)
        reactionViews[idx]?.setOnTouchListener(onTouchListener)
    }
}
