/*
 * Compound view for one poll answer: both constructors run initView, which inflates the layout
 * into this view, caches the child views and reads a base text size. bindAnswer must come after
 * initView because it dereferences those cached views. It sets the title, schedules a delayed
 * progress animation when the answer has votes, picks the radio icon and applies the user's
 * font-size setting.
 */
package ru.belrolia.reader4.ui.view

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
import com.FontSizeUtil
import com.PollProgressAnimator
import androidx.annotation.RequiresApi
import ru.belrolia.reader5.util.TypefaceHelperKt
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.AnswerPoll

class PollAnswerView : LinearLayout {

    /**
     * Base size from resources, scaled in bindAnswer by the font-size setting.
     */
    private var textSize: Float = 0f
    private var progressBar: ProgressBar? = null
    private var valueView: TextView? = null
    private var titleView: TextView? = null
    private var radioButton: ImageView? = null

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors, including the one
     * used when inflating from XML.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    fun initView(ctx: Context) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this view lets the findViewById calls below find the inflated children.
        inflater.inflate(R.layout.poll_answer_view, this, true)
        progressBar = findViewById<View>(R.id.poll_answer_view_progress_bar) as ProgressBar?
        radioButton = findViewById<View>(R.id.poll_answer_view_radio_button) as ImageView?

        titleView = (findViewById<View>(R.id.poll_answer_view_title) as TextView).apply {
            typeface = TypefaceHelperKt.regular()
        }

        valueView = (findViewById<View>(R.id.poll_answer_view_value) as TextView).apply {
            typeface = TypefaceHelperKt.regular()
        }

        ctx.resources.getDimension(R.dimen.article_html_text_size_body).also { textSize = it }
    }
    fun bindAnswer(pAnswer: AnswerPoll, pAnswersCount: Int, delay: Int) {
        // The animation runs only when the total count and this answer's votes are both nonzero.
        if (pAnswersCount != 0 && pAnswer.votes != 0) {
            val animator = PollProgressAnimator(progressBar!!, valueView!!, pAnswersCount, pAnswer.votes.toDouble())

            val handler = ReaderApp.getInstance().mainHandler

            handler.postDelayed(object : Runnable {
                override fun run() {
                    animator.execute(this.javaClass.simpleName, null as Void?)
                }
            }, (delay * 100).toLong())

            if (pAnswer.isSelected) {
                radioButton!!.setImageResource(R.drawable.radio_button_opros_on)
            } else {
                radioButton!!.setImageResource(R.drawable.radio_button_opros)
            }
        } else {
            progressBar!!.visibility = View.GONE
            valueView!!.text = ""
            radioButton!!.setImageResource(R.drawable.radio_button_opros)
        }

        // Runs after both branches, so the empty text set above becomes "0.0 %", and the animated
        // bar starts at 0 until the delayed animator runs.
        progressBar!!.progress = 0
        valueView!!.text = "0.0 %"
        titleView!!.text = pAnswer.text

        // The setting defaults to 100 and scales the base size for both text views.
        val textSize = FontSizeUtil.scaleFontSize(ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100), this.textSize)
        valueView!!.textSize = textSize
        titleView!!.textSize = textSize
    }

}
