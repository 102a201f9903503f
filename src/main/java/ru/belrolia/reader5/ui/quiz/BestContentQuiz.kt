/*
 * Builds a quiz screen from an inflated layout holding a toolbar, an answer counter and a content
 * area, and hands page building to a QuizActivityAdapter. Each time the adapter reports a change,
 * the callback swaps in the new content view and refreshes the counter and toolbar. It reads the
 * adapter's static mState and requires it to be non-null. The constructor wires everything first
 * and calls adapter.update() last, so the listener and counter are ready before the first page is
 * shown.
 */
package ru.belrolia.reader5.ui.quiz

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar

import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.ui.quiz.UiQuizCounter
import ru.belrolia.reader5.ui.utils.setBestToolBarFont

class BestContentQuiz : RelativeLayout {

    private val mContentHolder: ViewGroup
    private val uiQuizCounter: UiQuizCounter
    internal var toolbar: Toolbar
    internal var quiz: Quiz
    internal var articleUrl: String?
    internal var adapter: QuizActivityAdapter

    constructor(
        context: Context,
        quiz: Quiz,
        articleUrl: String?,
    ) : super(context) {
        this.quiz = quiz
        this.articleUrl = articleUrl

        inflate(context, R.layout.quiz_best_content, this)
        mContentHolder = findViewById(R.id.content_holder)
        uiQuizCounter = findViewById(R.id.ui_quiz_counter)
        toolbar = findViewById(R.id.toolbar)
        toolbar.title = ""
        toolbar.setBestToolBarFont()
        // The listener reads progress from QuizActivityAdapter.mState, which is shared through the
        // adapter class rather than kept by this view, and the !! makes a missing state throw.
        adapter = QuizActivityAdapter(context, this.quiz, this.articleUrl, object : QuizActivityAdapter.OnDataChangeListener {
            override fun onDataChanged(viewToShow: View?) {
                // A null view keeps the current content, but the counter, toolbar and visibility
                // are still refreshed below.
                if (viewToShow != null) {
                    mContentHolder.removeAllViews()
                    mContentHolder.addView(viewToShow)
                }
                uiQuizCounter.setCurrent(QuizActivityAdapter.mState!!.questionIndex())
                setCurrent(QuizActivityAdapter.mState!!.questionIndex())
                // The Next button is shown only after an answer has been judged, whether right or
                // wrong.
                if (QuizActivityAdapter.mState!!.stage() == QuizState.Stage.CORRECT_ANSWER ||
                    QuizActivityAdapter.mState!!.stage() == QuizState.Stage.WRONG_ANSWER
                ) {
                    uiQuizCounter.showNextButton()
                }
                // In RESULT, QuizState sets the index to -1, so setCurrent(-1) has just written "0
                // … size". This line replaces that with the quiz title.
                if (QuizActivityAdapter.mState!!.stage() == QuizState.Stage.RESULT) {
                    toolbar.title = resources.getString(R.string.quiz_title)
                }
                // The counter is hidden on the start and result pages and shown on every question
                // stage.
                if (QuizActivityAdapter.mState!!.stage() == QuizState.Stage.RESULT ||
                    QuizActivityAdapter.mState!!.stage() == QuizState.Stage.START
                ) {
                    uiQuizCounter.visibility = GONE
                } else {
                    uiQuizCounter.visibility = VISIBLE
                }
            }
        })
        // The counter's Next button uses the adapter's own click listener, so the adapter must be
        // built before this line.
        uiQuizCounter.setNextOnClick(adapter.mOnNextQuestionButtonOnClickListener)
        uiQuizCounter.setSize(this.quiz.questions.size)
        uiQuizCounter.setCurrent(0)
        setCurrent(0)
        // This runs last so the first callback finds the counter sized and its click listener set.
        adapter.update()
    }

    /**
     * Writes "position from size" into the toolbar title, shifting the index to start at one. For
     * example, current 0 with 5 questions gives "1", the from string, then "5".
     */
    fun setCurrent(current: Int) {
        val size = quiz.questions.size
        if (size != -1) {
            val str = "${current + 1} ${context.resources.getString(R.string.from)} $size"
            toolbar.title = str
        }
    }

}
