/*
 * Shows one poll answer as a row with a radio icon, a title, a percentage text and a progress bar,
 * all inflated from a layout. init is called by every constructor and stores the child views in
 * fields that later methods use through !!. onBind either hides the result views or schedules a
 * delayed PollProgressAnimator on the app's main handler. In both cases it resets the bar and text
 * and applies scaled fonts. setAnswerSelected lets callers switch the radio icon after binding.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.PollProgressAnimator
import androidx.annotation.RequiresApi
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.AnswerPoll
import ru.belrolia.reader5.settings.applyScaledFont

class PollAnswerView : LinearLayout {
    private var mProgressBarView: ProgressBar? = null
    private var mRadioButton: ImageView? = null
    private var mTitleView: TextView? = null
    private var mPercentPercentView: TextView? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr) {
        init(context)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes) {
        init(context)
    }

    fun setAnswerSelected(isSelected: Boolean) {
        setRadioButtonIcon(isSelected)
    }


    /**
     * Both branches also swap the progress bar to the selected drawable.
     */
    private fun setRadioButtonIcon(isSelected: Boolean) {
        if (isSelected) {
            mRadioButton!!.setImageResource(R.drawable.ic_choosed)
        } else {
            mRadioButton!!.setImageResource(R.drawable.ic_select)
        }

        mProgressBarView!!.progressDrawable =
            ContextCompat.getDrawable(context, R.drawable.progress_bar_drawable_selected)
    }

    /**
     * Must run before any other method, since they all dereference the fields assigned here with
     * !!.
     */
    internal fun init(ctx: Context) {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        val layoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.best_poll_answer_view, this, true)
        mProgressBarView = findViewById<View>(R.id.poll_answer_view_progress_bar) as ProgressBar
        mRadioButton = findViewById<View>(R.id.poll_answer_view_radio_button) as ImageView
        mTitleView = findViewById<View>(R.id.poll_answer_view_title) as TextView
        mPercentPercentView = findViewById<View>(R.id.poll_answer_view_value) as TextView
    }

    /**
     * When index is 0 or the answer has no votes, the percentage and bar are hidden and the icon
     * is left unselected. Otherwise the animator starts after order × 100 ms, so order 3 waits 300
     * ms, and rows animate one after another.
     */
    fun onBind(pAnswer: AnswerPoll, index: Int, order: Int) {

        if (index == 0 || pAnswer.votes == 0) {
            mProgressBarView!!.visibility = GONE
            mPercentPercentView!!.text = ""
            mPercentPercentView!!.visibility = GONE
            mRadioButton!!.setImageResource(R.drawable.ic_select)
        } else {
            mPercentPercentView!!.visibility = VISIBLE

            val progressTask =
                PollProgressAnimator(mProgressBarView!!, mPercentPercentView!!, index, pAnswer.votes.toDouble())
            val runner = object : Runnable {
                override fun run() {
                    progressTask.execute(javaClass.simpleName, null as Void?)
                }
            }

            // Posting to the main handler keeps the animator start on the UI thread.
            ReaderApp.getInstance().mainHandler.postDelayed(runner, (order * 100).toLong())

            setRadioButtonIcon(pAnswer.isSelected)
        }
        // These resets run at once, before any delayed animator, so visible rows start at 0 and
        // "0.0 %".
        mProgressBarView!!.progress = 0
        mPercentPercentView!!.text = "0.0 %"

        mTitleView!!.text = pAnswer.text

        mTitleView.applyScaledFont(R.style.body)
        mPercentPercentView.applyScaledFont(R.style.footnote)
    }
}
