/*
 * Renders a poll card: onBind fills a cover image, title, vote counter and answer rows from a
 * Poll, and hands the same Poll to two click listeners created once in init. Tapping a row clears
 * every row's selection, selects that row, shows the confirm button and forwards the tap to
 * PollAnswerResultOnClickListener. The confirm button then calls its confirmAnswer, while a tap on
 * the counter group goes to PollClickListener. Row i in the answers list always shows
 * pPoll.answers[i]. init must finish before onBind, since onBind dereferences the views and
 * listeners it assigns with !!.
 */
package ru.belrolia.reader5.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ContextColorResolver
import com.DisplayUtils
import com.PollClickListener
import com.PollLayoutAdjuster
import androidx.annotation.RequiresApi
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.AnswerPoll
import ru.belrolia.reader4.data.article.body.Poll
import ru.belrolia.reader5.listener.PollAnswerResultOnClickListener
import ru.belrolia.reader5.settings.applyScaledFont
import androidx.core.content.ContextCompat

/**
 * Card for one Poll. Answer rows are created as binds need them and reused by later binds, which
 * hide any rows beyond the poll's answer count.
 */
class PollView : RelativeLayout {

    /**
     * Confirm button; onBind hides it on every call, and only a tap on an answer row shows it
     * again.
     */
    private var buttonPollAnswer: TextView? = null
    var inflater: LayoutInflater? = null

    private var mBgImage: RoundedImageView? = null
    private var mBgGroupView: FrameLayout? = null
    private var mPollViewGroup: View? = null
    private var mForegroundBgImage: View? = null
    private var mTitleView: TextView? = null
    private var mCounterGroupView: View? = null

    private var answersContainer: LinearLayout? = null

    private var mCounterView: TextView? = null
    /**
     * Pool of answer rows that onBind grows but never shrinks, kept in the same order as
     * answersContainer; rows past the current poll's answer count stay in the pool as GONE.
     */
    private val answers = mutableListOf<PollAnswerView>()
    /**
     * Receives the current Poll from onBind, every tap on an unlocked answer row and the confirm
     * button's confirmAnswer call.
     */
    private var mAnswerOnClickListener: PollAnswerResultOnClickListener? = null
    private var getResultListener: PollClickListener? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) :super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    private fun clearSelection() {
        answers.forEach { answer ->
            answer.setAnswerSelected(false)
        }
    }

    private fun init(context: Context) {
        gravity = Gravity.CENTER

        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this view makes the layout's views direct children, so the findViewById
        // calls below can reach them.
        inflater!!.inflate(R.layout.best_poll_view, this, true)

        answersContainer = findViewById(R.id.pollAnswersLayoutContainer)

        mBgImage = findViewById(R.id.poll_view_background_image_view)
        mForegroundBgImage = findViewById(R.id.poll_view_foreground_image_view)
        mBgGroupView = findViewById(R.id.poll_view_bg_group_view)
        mPollViewGroup = findViewById(R.id.poll_view_poll_group_view)
        mCounterGroupView = findViewById(R.id.poll_view_counter_group)
        mTitleView = findViewById(R.id.poll_view_title)
        buttonPollAnswer = findViewById(R.id.poll_view_show_results)

        getResultListener = PollClickListener()
        mCounterGroupView!!.setOnClickListener(getResultListener)
        // The lambda reads mAnswerOnClickListener only at click time, so assigning it a few lines
        // later is enough for it to be non-null by then.
        buttonPollAnswer!!.setOnClickListener {
            mAnswerOnClickListener!!.confirmAnswer()
        }
        mAnswerOnClickListener = PollAnswerResultOnClickListener()
        mCounterView = findViewById(R.id.poll_view_counter_users)

        background = ContextColorResolver.resolveDrawable(context, R.drawable.background_other_frame_stroke_rounded)
    }

    @SuppressLint("SetTextI18n")
    fun onBind(pPoll: Poll) {
        // Both listeners get the poll before anything else, so taps on this card act on the poll
        // just bound rather than on a previous one.
        mAnswerOnClickListener!!.setPoll(pPoll)
        getResultListener!!.setPoll(pPoll)

        // With no cover, the image and its foreground are hidden and rounding is reset to 0; the
        // else branch restores them when a later poll has a cover.
        if (TextUtils.isEmpty(pPoll.coverUrl)) {
            mBgImage!!.visibility = View.GONE
            mBgImage!!.cornerRadius = 0
            mBgImage!!.setRoundedCorners(0)
            mForegroundBgImage!!.visibility = View.GONE
        } else {
            if (mForegroundBgImage!!.visibility != View.VISIBLE) {
                mForegroundBgImage!!.visibility = View.VISIBLE
            }

            if (mBgImage!!.visibility != View.VISIBLE) {
                mBgImage!!.visibility = View.VISIBLE
            }

            // Rounding and the 10 dp radius are reapplied only when the current setting differs
            // from 15, so rebinding a card that already shows a cover skips the update.
            if (mBgImage!!.getRoundedCorners() != 15) {
                mBgImage!!.setRoundedCorners(15)
                mBgImage!!.cornerRadius = DisplayUtils.dpToPx(10)
            }

            if (TextUtils.isEmpty(pPoll.coverUrl)) {
                mBgGroupView!!.visibility = View.GONE
            } else {
                mBgGroupView!!.visibility = View.VISIBLE
                ImageLoader.getInstance().displayImage(pPoll.coverUrl, mBgImage!!, object : SimpleImageLoadingListener() {
                    override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
                        // The adjuster runs at once and is also posted to the image view's queue,
                        // so it runs a second time later on the main thread.
                        val layoutAdjuster = PollLayoutAdjuster(mBgGroupView!!, mPollViewGroup!!)
                        view!!.post(layoutAdjuster)
                        layoutAdjuster.run()
                    }

                    // A failed load puts the card back into the same state as a poll with no
                    // cover.
                    override fun onLoadingFailed(imageUri: String?, view: View?, reason: FailReason?) {
                        mBgImage!!.visibility = View.GONE
                        mBgImage!!.cornerRadius = 0
                        mBgImage!!.setRoundedCorners(0)
                        mForegroundBgImage!!.visibility = View.GONE
                    }
                })
            }
        }

        // With no votes the counter shows the quiz_results_tableTitle string instead of a count;
        // with 12 votes it shows the poll_votes string, a space and 12.
        if (pPoll.totalAnswers == 0) {
            mCounterView!!.text = resources.getString(R.string.quiz_results_tableTitle)
        } else {
            mCounterView!!.text = resources.getString(R.string.poll_votes) + " " + pPoll.totalAnswers
        }

        if (TextUtils.isEmpty(pPoll.title)) {
            mTitleView!!.visibility = View.GONE
        } else {
            mTitleView!!.visibility = View.VISIBLE
            mTitleView!!.text = pPoll.title
        }

        val totalAnswers = pPoll.totalAnswers

        // A poll counts as answered when any one of its answers is selected, and that locks every
        // row below.
        val isAnswered = pPoll.answers.any { it.isSelected }
        buttonPollAnswer?.visibility = View.GONE

        // Rows are inflated only for answers beyond the existing rows, so every answer of a later
        // poll gets a row.
        if (answers.size < pPoll.answers.size) {
            pPoll.answers.drop(answers.size).forEach { answer ->
                val view = inflater!!.inflate(R.layout.best_poll_answer, null, false)
                answersContainer!!.addView(view)
                answers.add(view as PollAnswerView)
            }
        }

        for (i in 0 until answers.size) {
            val answerView = answers[i] ?: continue

            if (i < pPoll.answers.size) {
                answerView.visibility = View.VISIBLE

                // In an answered poll the rows lose their tag and click handler, so the choice can
                // no longer be changed from this card.
                if (isAnswered) {
                    answerView.tag = null
                    answerView.setOnClickListener(null)
                } else {
                    // The tag carries the answer id, and the tapped view is what
                    // mAnswerOnClickListener.onClick receives.
                    answerView.tag = pPoll.answers[i].id
                    answerView.setOnClickListener { view ->
                        buttonPollAnswer?.visibility = View.VISIBLE
                        // Clearing every row before selecting the tapped one keeps at most one row
                        // selected.
                        clearSelection()
                        answerView.setAnswerSelected(true)
                        mAnswerOnClickListener!!.onClick(view)
                    }
                }

                // Every visible row gets the same selected state, true for an answered poll and
                // false otherwise, before the row binds its answer, the poll's total votes and its
                // index.
                answerView.setAnswerSelected(isAnswered)
                answerView.onBind(pPoll.answers[i], totalAnswers, i)
            } else {
                // Spare rows left from a longer earlier poll are hidden and lose their tag and
                // handler, so no hidden row can act on a stale answer id.
                answerView.visibility = View.GONE
                answerView.tag = null
                answerView.setOnClickListener(null)
            }
        }
        applyScaledFont(mTitleView, R.style.header_3)
        applyScaledFont(mCounterView, R.style.subheader_r)
        applyScaledFont(buttonPollAnswer, R.style.ReplyBtnStyle)
    }
}
