/*
 * Renders one article poll: initViews inflates a layout with 25 answer slots, and bind fills in
 * the title, an optional cover image, a response counter and the answers from a Poll. Every
 * constructor runs initViews, which caches the child views and base text sizes. bind must come
 * after it, because bind dereferences those cached views with !!. Clicks on the results label and
 * on answer rows go to two listener objects that are created once and pointed at each newly bound
 * poll through setPoll. Text sizes are rescaled on every bind from the stored font-size
 * preference.
 */
package ru.belrolia.reader4.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.DisplayUtils
import com.FontSizeUtil
import com.PollAnswerClickListener
import com.PollClickListener
import com.PollLayoutAdjuster
import ru.belrolia.reader5.util.TypefaceHelperKt
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.body.Poll
import ru.belrolia.reader5.ui.view.RoundedImageView

class PollView : RelativeLayout {
    private var bodyTextSize = 0f
    private var titleTextSize = 0f
    private var titleView: TextView? = null
    private var counterUsersView: TextView? = null
    private var counterGroupView: View? = null
    private var pollGroupView: View? = null
    private var bgGroupView: FrameLayout? = null
    /**
     * Resource ids of the answer slots, in display order. Slot i shows answers[i] of the bound
     * poll, so only the first 25 answers of a longer poll are ever shown.
     */
    private val answerIds = intArrayOf(
            R.id.poll_view_answer_0,
            R.id.poll_view_answer_1,
            R.id.poll_view_answer_2,
            R.id.poll_view_answer_3,
            R.id.poll_view_answer_4,
            R.id.poll_view_answer_5,
            R.id.poll_view_answer_6,
            R.id.poll_view_answer_7,
            R.id.poll_view_answer_8,
            R.id.poll_view_answer_9,
            R.id.poll_view_answer_10,
            R.id.poll_view_answer_11,
            R.id.poll_view_answer_12,
            R.id.poll_view_answer_13,
            R.id.poll_view_answer_14,
            R.id.poll_view_answer_15,
            R.id.poll_view_answer_16,
            R.id.poll_view_answer_17,
            R.id.poll_view_answer_18,
            R.id.poll_view_answer_19,
            R.id.poll_view_answer_20,
            R.id.poll_view_answer_21,
            R.id.poll_view_answer_22,
            R.id.poll_view_answer_23,
            R.id.poll_view_answer_24
    )
    private val answerCount = answerIds.size
    /**
     * Filled in initViews. An entry stays null when the inflated layout has no view with that id,
     * which is why bind checks each slot before touching it.
     */
    private val answerViews = arrayOfNulls<PollAnswerView>(answerCount)
    private var backgroundImageView : RoundedImageView? = null
    private var foregroundImageView: View? = null

    private var showResultsView: TextView? = null
    private var showResultsClickListener: PollClickListener? = null
    private var answerClickListener: PollAnswerClickListener? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews(context)
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this view and
     * can be found with findViewById right after. The dimensions read at the end are pixel values
     * that bind scales later.
     */
    private fun initViews(context: Context) {
        gravity = Gravity.CENTER
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.poll_view, this, true)

        backgroundImageView = findViewById<View>(R.id.poll_view_background_image_view) as RoundedImageView?
        foregroundImageView = findViewById<View>(R.id.poll_view_foreground_image_view)

        bgGroupView = findViewById<View>(R.id.poll_view_bg_group_view) as FrameLayout?
        pollGroupView = findViewById<View>(R.id.poll_view_poll_group_view)

        counterGroupView = findViewById(R.id.poll_view_counter_group)
        titleView = findViewById<View>(R.id.poll_view_title) as TextView?
        titleView!!.typeface = TypefaceHelperKt.regular()
        showResultsView = findViewById<View>(R.id.poll_view_show_results) as TextView?
        showResultsView!!.typeface = TypefaceHelperKt.regular()
        // Both listeners live as long as the view; bind only changes the poll they hold, so a
        // reused view needs no new listeners.
        showResultsClickListener = PollClickListener()
        showResultsView!!.setOnClickListener(showResultsClickListener)
        answerClickListener = PollAnswerClickListener()
        counterUsersView = findViewById<View>(R.id.poll_view_counter_users) as TextView?
        counterUsersView!!.typeface = TypefaceHelperKt.regular()
        var i = 0
        while (i < answerCount) {
            answerViews[i] = findViewById<View>(answerIds[i]) as PollAnswerView?
            i++
        }

        // Kept as base sizes so that each bind scales from the same starting values rather than
        // from a previously scaled size.
        bodyTextSize = context.resources.getDimension(R.dimen.article_html_text_size_body)
        titleTextSize = context.resources.getDimension(R.dimen.text_size_news_title_right_column_tablet)
    }

    /**
     * Rebinding a reused view for another poll is supported: every visual property touched here is
     * set on both branches, so nothing from the previous poll is left behind.
     */
    fun bind(pPoll: Poll) {
        answerClickListener!!.setPoll(pPoll)
        showResultsClickListener!!.setPoll(pPoll)
        // With no cover URL, both image layers are hidden and rounding is cleared, matching the
        // state onLoadingFailed restores below.
        if (TextUtils.isEmpty(pPoll.coverUrl)) {
            backgroundImageView!!.visibility = GONE
            backgroundImageView!!.cornerRadius = 0
            backgroundImageView!!.setRoundedCorners(0)
            foregroundImageView!!.visibility = View.GONE
        } else {
            if (foregroundImageView!!.visibility != View.VISIBLE) {
                foregroundImageView!!.visibility = View.VISIBLE
            }
            if (backgroundImageView!!.visibility != VISIBLE) {
                backgroundImageView!!.visibility = VISIBLE
            }
            // Rounding is reapplied only when the current value differs from 15, which after a
            // coverless bind is 0.
            if (backgroundImageView!!.roundedCorners != 15) {
                backgroundImageView!!.setRoundedCorners(15)
                backgroundImageView!!.cornerRadius = DisplayUtils.dpToPx(10)
            }
            // The image loads asynchronously. On success, PollLayoutAdjuster runs once immediately
            // and once more from the view's message queue. On failure, the view drops back to the
            // coverless state.
            ImageLoader.getInstance().displayImage(pPoll.coverUrl, backgroundImageView!!, object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    val runnable = PollLayoutAdjuster(bgGroupView!!, pollGroupView!!)
                    view!!.post(runnable)
                    runnable.run()
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    backgroundImageView!!.visibility = GONE
                    backgroundImageView!!.cornerRadius = 0
                    backgroundImageView!!.setRoundedCorners(0)
                    foregroundImageView!!.visibility = View.GONE
                }
            })
        }
        // With no responses, the counter group is made INVISIBLE, so it keeps its space, and the
        // label shows the results-table title. Otherwise the count is shown as plain digits, for
        // example 42 gives "42", and the label switches to the update text.
        if (pPoll.totalAnswers == 0) {
            counterGroupView!!.visibility = View.INVISIBLE
            showResultsView!!.setText(R.string.quiz_results_tableTitle)
        } else {
            counterGroupView!!.visibility = View.VISIBLE
            counterUsersView!!.text = pPoll.totalAnswers.toString()
            showResultsView!!.setText(R.string.update)
        }
        titleView!!.text = pPoll.title
        val totalAnswers = pPoll.totalAnswers

        // The poll counts as answered as soon as any answer has isSelected set; the scan stops at
        // the first match.
        var userHasAnswered = false
        for (pollAnswer in pPoll.answers) {
            if (pollAnswer.isSelected) {
                userHasAnswered = true
                break
            }
        }

        // The loop walks all 25 slots, not just the poll's answers, so slots left over from a
        // larger earlier poll are hidden and detached. For example, with 3 answers, slots 0 to 2
        // are shown and slots 3 to 24 are GONE with no tag or listener.
        for (i in 0 until answerCount) {
            if (i < pPoll.answers.size) {
                if (answerViews[i] != null) {
                    answerViews[i]!!.visibility = View.VISIBLE
                }
                // Once the user has answered, rows lose their tag and click listener. Before that,
                // each row's tag is set to its answer id and the shared answerClickListener is
                // attached.
                if (userHasAnswered) {
                    if (answerViews[i] != null) {
                        answerViews[i]!!.tag = null
                    }
                    if (answerViews[i] != null) {
                        answerViews[i]!!.setOnClickListener(null)
                    }
                } else {
                    if (answerViews[i] != null) {
                        answerViews[i]!!.tag = pPoll.answers.get(i).id
                    }
                    if (answerViews[i] != null) {
                        answerViews[i]!!.setOnClickListener(answerClickListener)
                    }
                }
                if (answerViews[i] != null) {
                    // The row receives the poll-wide total and its own position along with the
                    // answer.
                    answerViews[i]!!.bindAnswer(pPoll.answers.get(i), totalAnswers, i)
                }
            } else {
                if (answerViews[i] != null) {
                    answerViews[i]!!.visibility = View.GONE
                }
                if (answerViews[i] != null) {
                    answerViews[i]!!.tag = null
                }
                if (answerViews[i] != null) {
                    answerViews[i]!!.setOnClickListener(null)
                }
            }
        }

        // Read on every bind, so a changed setting takes effect on the next bind. The default is
        // 100 when nothing is stored.
        val fontSizePref = ApiEngineHelper.getInstance().getIntValue(
                "settings_font_size",
                100
        )

        // Both sizes use the same preference value; the counter and the results label share the
        // body size.
        val bodySize = FontSizeUtil.scaleFontSize(fontSizePref, bodyTextSize)
        val titleSize = FontSizeUtil.scaleFontSize(fontSizePref, titleTextSize)

        counterUsersView!!.textSize = bodySize
        titleView!!.textSize = titleSize
        showResultsView!!.textSize = bodySize
    }
}
