/*
 * Tracks a user's progress through one quiz as a small state machine. It holds the stage, the
 * question index, the selected and right answer indexes, and the first answer chosen for each
 * question. The flow runs from START to QUESTION, where handleUserAnswer judges a pick as
 * CORRECT_ANSWER or WRONG_ANSWER. From WRONG_ANSWER, the state can reveal the right answer or
 * allow a retry. gotoNextQuestion advances, and after the last question it enters RESULT with
 * index -1. Most transitions check the current stage and do nothing when called in the wrong one.
 */
package ru.belrolia.reader5.ui.quiz

import ru.belrolia.reader4.data.article.AnswerItem
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.data.article.QuizQuestionItem

class QuizState internal constructor(aArticle: Quiz) {
    private var quiz: Quiz?
    private var mArticleGuid: String?
    private val mUserAnswers: ArrayList<Int>
    /**
     * This is the index into questions(). It is -1 in RESULT, where currentQuestion() returns null
     * instead of indexing.
     */
    private var mQuestionIndex: Int
    /**
     * The selected answer is -1 whenever no answer is selected, so currentAnswer() then throws.
     */
    private var mCurrentAnswerIndex: Int
    /**
     * This stays -1 until handleUserAnswer runs, so rightAnswer() needs a judged answer first.
     */
    var rightAnswerIndex: Int
    private var mStage: Stage?
    private var isUserAnswerCorrect: Boolean = false

    internal fun currentAnswer(): AnswerItem {
        return currentQuestion()!!.answers[mCurrentAnswerIndex]
    }

    internal fun article(): Quiz? {
        return quiz
    }

    fun rightAnswer(): AnswerItem {
        return currentQuestion()!!.answers[rightAnswerIndex]
    }

    fun currentQuestion(): QuizQuestionItem? {
        // Returns null in RESULT, which is why callers that use !! must not run on the result
        // page.
        return if (mStage != Stage.RESULT) questions()[mQuestionIndex] else null
    }

    fun questionIndex(): Int {
        return mQuestionIndex
    }

    /**
     * This has no stage check. It always jumps to the first question at index 0.
     */
    fun gotoStartQuiz() {
        mStage = Stage.QUESTION
        mQuestionIndex = 0
    }

    internal fun gotoNextQuestion() {
        if (mStage == Stage.WRONG_ANSWER || mStage == Stage.CORRECT_ANSWER || mStage == Stage.START) {
            // With 3 questions, index 1 moves to 2 and stays in QUESTION, while index 2 moves to
            // RESULT with index -1.
            if (mQuestionIndex < questions().size - 1) {
                mQuestionIndex++
                mStage = Stage.QUESTION
                mCurrentAnswerIndex = -1
            } else {
                mQuestionIndex = -1
                mStage = Stage.RESULT
                mCurrentAnswerIndex = -1
            }
        }
    }

    internal fun gotoRightAnswer() {
        // The selection moves to the first answer flagged right. If none is flagged, the selection
        // keeps the user's pick. The stage becomes CORRECT_ANSWER, while isUserAnswerCorrect stays
        // false to record the miss.
        if (mStage == Stage.WRONG_ANSWER) {
            val mCount = currentQuestion()!!.answers.size
            var i = 0
            while (i < mCount) {
                val correctAnswer = currentQuestion()!!.answers[i]
                if (correctAnswer.isRight) {
                    mCurrentAnswerIndex = i
                    break
                }
                i++
            }
            mStage = Stage.CORRECT_ANSWER
            isUserAnswerCorrect = false
        }
    }

    internal fun answerQuestionAgain() {
        if (mStage == Stage.WRONG_ANSWER) {
            mStage = Stage.QUESTION
            mCurrentAnswerIndex = -1
        }
    }

    /**
     * Only a QUESTION stage is judged, so repeated taps after judging are ignored.
     */
    internal fun handleUserAnswer(aAnswerIndex: Int) {
        if (mStage == Stage.QUESTION) {
            val rightAnswer = currentQuestion()!!.answers[aAnswerIndex]
            val bRightAnswer = rightAnswer.isRight
            mStage = if (bRightAnswer) Stage.CORRECT_ANSWER else Stage.WRONG_ANSWER
            isUserAnswerCorrect = bRightAnswer
            mCurrentAnswerIndex = aAnswerIndex
            if (!bRightAnswer) {
                val correctAnswer = currentQuestion()
                // When nothing is flagged right, rightAnswerIndex keeps its previous value.
                for (i in correctAnswer!!.answers.indices) {
                    if (correctAnswer.answers[i].isRight) {
                        rightAnswerIndex = i
                        break
                    }
                }
            } else {
                rightAnswerIndex = aAnswerIndex
            }
            // Only the first attempt is recorded. For example, picking 2 wrongly, retrying and
            // then picking 0 leaves 2 stored.
            if (mUserAnswers[mQuestionIndex] == -1) {
                mUserAnswers[mQuestionIndex] = aAnswerIndex
            }
        }
    }

    fun stage(): Stage? {
        return mStage
    }

    internal fun questions(): ArrayList<QuizQuestionItem> {
        return quiz!!.questions
    }

    /**
     * Returns the live list, so later answers show up in it.
     */
    internal fun userAnswers(): List<Int> {
        return mUserAnswers
    }

    enum class Stage {
        QUESTION, WRONG_ANSWER, CORRECT_ANSWER, RESULT, START;

        internal fun isAnswer(): Boolean {
            return this == CORRECT_ANSWER || this == WRONG_ANSWER
        }
    }

    /**
     * The earlier QUESTION and -1 assignments are overwritten, so a new state starts at START with
     * index 0. It also holds one -1 entry for each question, meaning not yet answered.
     */
    init {

        quiz = aArticle
        mQuestionIndex = -1
        mCurrentAnswerIndex = -1
        rightAnswerIndex = -1
        mStage = Stage.QUESTION
        mArticleGuid = aArticle.id
        mUserAnswers = ArrayList()
        mStage = Stage.START
        mQuestionIndex = 0
        for (i in 0 until quiz!!.questions.size) {
            mUserAnswers.add(-1)
        }
    }
}
