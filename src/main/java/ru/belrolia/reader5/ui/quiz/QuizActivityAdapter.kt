/*
 * Builds the view for each quiz stage and hands it to an OnDataChangeListener instead of showing
 * it itself. The quiz state lives in the companion fields mState and quiz, which the constructor
 * overwrites, so every adapter instance shares the state of the most recently built one. A view is
 * produced when update() or a button listener calls notifyDataChanged, which goes through
 * quizViewState to choose a question view, a results view or null. Answer taps and the next button
 * change mState before asking for a fresh view. The question area's height is set by measuring the
 * question text, and the results screen scores the answers and saves that score.
 */
package ru.belrolia.reader5.ui.quiz

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.ContextColorResolver
import com.DisplayUtils
import com.QuizLauncher
import com.FontSizeUtil
import com.TextFormatter2
import com.nostra13.universalimageloader.core.ImageLoader
import java.lang.ref.WeakReference
import net.cachapa.expandablelayout.ExpandableLayout
import ru.belrolia.radioSp21.textview.RegularTextView
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.data.article.QuizQuestionItem
import ru.belrolia.reader5.holder.article.CornerType
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.setQuizResult
import ru.belrolia.reader5.ui.gallery.utils.showImageViewerFragment
import ru.belrolia.reader5.ui.view.ReaderImageView
import ru.belrolia.reader5.util.getQuizImgUrl
import ru.belrolia.reader5.util.imageloader.DataImageKey
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.util.TypefaceHelperKt.medium
import androidx.core.content.ContextCompat

/**
 * The context is only read during construction, apart from the weak reference kept in
 * mWeakContext.
 */
class QuizActivityAdapter(pContext: Context, aArticle: Quiz, val articleUrl: String?, private val mListener: OnDataChangeListener?) {
    private val defaultTypefaceBody: Float
    /**
     * Bound to the app's main looper, so posted work runs on the UI thread after the current task
     * ends.
     */
    private var mMainHandler: Handler
    private lateinit var questionBgImage: ImageView
    private var quizQuestionBg: RelativeLayout? = null
    private lateinit var questionForegroundImage: ImageView
    private var questionTextView: TextView? = null
    private var answersList: QuizRadioGroup? = null
    private val mInflater: LayoutInflater
    private val mOnAnswerSelected: View.OnClickListener
    private var mWeakContext: WeakReference<Context>? = null
    var mOnNextQuestionButtonOnClickListener: View.OnClickListener
    private val quizBgMinHeight =
        ReaderApp.getInstance().resources.getDimensionPixelSize(R.dimen.quiz_bg_image_height)
    private var imageTopMargin: Int
    private var imgHorMargin: Int
    private val sizeBody: Float
    /**
     * Size key passed to each answer button; it is fixed once at construction.
     */
    private var keyAnswerImg: DataImageKey
    private var loadingDecodeFailedWorkaroundTried = false

    init {
        //Инициализируем переменные
        defaultTypefaceBody = pContext.resources.getDimension(R.dimen.article_quote_text_size_body)
        mMainHandler = Handler(ReaderApp.getInstance().mainLooper)
        sizeBody = FontSizeUtil.scaleFontSize(ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100), defaultTypefaceBody)
        mWeakContext = WeakReference(pContext)
        mInflater = LayoutInflater.from(pContext)

        // Replaces the shared companion state, so any older adapter now reads this quiz too.
        mState = QuizState(aArticle)
        //Укажем объект для которого будем изменять
        quiz = aArticle
        // Достанем размер изображения для баннера
        val screenWidth = ReaderApp.getInstance().resources.displayMetrics.widthPixels
        imgHorMargin = ReaderApp.getInstance().resources.getDimensionPixelSize(R.dimen.quiz_answer_button_left_margin)
        imageTopMargin = ReaderApp.getInstance().resources.getDimensionPixelSize(R.dimen.quiz_answer_button_top_margin)
        val horizontalMargin = 2 * ReaderApp.getInstance().resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        // Phones use the full screen width and tablets the background height dimension, minus both
        // answer margins and both activity margins. For example, 1080 − 2×32 − 96 = 920.
        val imageWidth = (if (!DisplayUtils.isTablet()) screenWidth else quizBgMinHeight) - imgHorMargin * 2 - horizontalMargin
        // The height is two thirds of the width minus the top margin, so 920 gives 613 − 24 = 589
        // when the top margin is 24.
        keyAnswerImg = DataImageKey(imageWidth, imageWidth * 2 / 3 - imageTopMargin, 0)

        //Обработка планшетных раскладок
        if (DisplayUtils.isTablet()) {
            ContextColorResolver.applyTabletLayout()
        }

        // Reacts only while a question is on screen, so extra taps after an answer are ignored.
        mOnAnswerSelected = View.OnClickListener { view ->
            //Смотрим что находится на экране
            if (mState!!.stage() == QuizState.Stage.QUESTION) {
                // The tag holds the answer's index in the question's answers list, set by
                // addAnswerButton.
                val aAnswerId = view.tag as Int
                mState!!.handleUserAnswer(aAnswerId)
                val aRadioButton: RadioButton = view.findViewById(R.id.radioBtn)
                // handleUserAnswer has just moved the stage to CORRECT_ANSWER or WRONG_ANSWER, and
                // this branch decides which buttons to mark.
                when (mState!!.stage()) {
                    QuizState.Stage.CORRECT_ANSWER -> {
                        aRadioButton.isChecked = true
                        aRadioButton.isEnabled = true
                    }
                    QuizState.Stage.WRONG_ANSWER -> {
                        aRadioButton.isChecked = false
                        aRadioButton.isEnabled = true
                        // On a wrong answer the correct button is found by its child position,
                        // then checked, set in medium weight and expanded to show the right
                        // answer's text.
                        val aRightAnswerButton = answersList!!.getChildAt(mState!!.rightAnswerIndex)!!
                        val aRightRadioButton = aRightAnswerButton.findViewById<RadioButton>(R.id.radioBtn)
                        aRightRadioButton.isChecked = true
                        aRightRadioButton.isEnabled = true
                        aRightRadioButton.typeface = medium()
                        val aTextView = aRightAnswerButton.findViewById<ExpandableLayout>(R.id.expandableLayout).findViewById<RegularTextView>(R.id.textExpandable)
                        aTextView.text = mState!!.rightAnswer().text
                        aRightAnswerButton.findViewById<ExpandableLayout>(R.id.expandableLayout).toggle()
                    }
                    else -> {}
                }
                // The tapped button always shows its own annotation, whether it was right or
                // wrong.
                aRadioButton.typeface = medium()
                val aTextView = view.findViewById<RegularTextView>(R.id.textExpandable)
                aTextView.text = mState!!.currentAnswer().annotation
                view.findViewById<ExpandableLayout>(R.id.expandableLayout).toggle()
                // In the answered stages quizViewState returns null, so the listener is handed
                // null here.
                notifyDataChanged()
            }
        }

        // The stage must advance before notifying, so that quizViewState builds the next question
        // or the results.
        mOnNextQuestionButtonOnClickListener = View.OnClickListener {
            mState!!.gotoNextQuestion()
            notifyDataChanged()
        }
    }

    /**
     * Returns null for any stage other than START, QUESTION or RESULT.
     */
    private val quizViewState: View?
        get() {
            val aStage = mState!!.stage()
            when (aStage) {
                QuizState.Stage.QUESTION, QuizState.Stage.START -> {
                    // START is moved forward first, so the first question view is built against a
                    // started quiz.
                    if (aStage == QuizState.Stage.START) mState!!.gotoStartQuiz()
                    return createQuestionView()
                }
                QuizState.Stage.RESULT -> return createResultsView()
                else -> {}
            }
            return null
        }

    /**
     * Each call inflates a new layout and rebinds the view fields below to it, so later helpers
     * always act on the newest question view.
     */
    private fun createQuestionView(): View? {
        loadingDecodeFailedWorkaroundTried = false
        // Необходимые переменные
        var aView: View?
        //Заполним макет данными
        aView = mInflater.inflate(R.layout.quiz_best_question, null)
        quizQuestionBg = aView!!.findViewById(R.id.quizQuestionBg)
        questionForegroundImage = aView.findViewById(R.id.questionForegroundImage)
        questionBgImage = aView.findViewById(R.id.questionBackgroundImage)
        questionTextView = aView.findViewById(R.id.quiz_question_textview)
        val mConvertedQuestion = TextFormatter2.fromHtml(mState!!.currentQuestion()!!.text)

        questionTextView!!.text = mConvertedQuestion
        // The two images and their container get the same height from questionHeight(), and each
        // call measures the text again.
        questionForegroundImage.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, questionHeight())
        questionBgImage.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, questionHeight())
        quizQuestionBg!!.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, questionHeight())

        // Image loading is posted, so it runs after this view has been returned and handed to the
        // listener.
        if (mState!!.currentQuestion()!!.cover != null) mMainHandler.post { displayImage() }

        answersList = aView.findViewById(R.id.answersList)
        val mCountOfAnswers = mState!!.currentQuestion()!!.answers.size
        // The loop index becomes the button's tag, which the answer listener reads back.
        for (index in 0 until mCountOfAnswers) {
            answersList!!.addAnswerButton(mState!!.currentQuestion()!!.answers[index], index, keyAnswerImg)
        }
        answersList!!.setOnButtonClickListener(mOnAnswerSelected)

        applyScaledFont(questionTextView, R.style.paragraph_1_m)

        return aView
    }


    /**
     * Bails out if the state, question or cover has gone missing by the time the posted call runs.
     */
    private fun displayImage() {
        if (mState == null || mState!!.currentQuestion() == null || mState!!.currentQuestion()!!.cover == null) return
        // The URL is derived from a size key matching the screen width and the current question
        // height.
        val imageUrl = UrlHelper.getImageUrlImpl(keyBg(), mState!!.currentQuestion()!!.cover!!)
        questionBgImage?.let {
            ImageLoader.getInstance().displayImage(imageUrl, it, ImageLoaderHelper.getInstance().getConfigQuizImage(),
                    ExternalImageLoadingListener(CornerType.NoneRounded, imageUrl,
                            questionHeight(),
                            DisplayUtils.getScreenWidth(ReaderApp.getInstance()),
                            questionHeight()))

            // A tap opens the image viewer with a single Media entry holding only this URL,
            // positioned at index 0.
            it.setOnClickListener {
                val media = ArrayList<Media>().apply {
                    add(Media("", "",
                            "", imageUrl, 0, "",
                            "", "", "", 0, 0, "",
                    ))
                }
                showImageViewerFragment(questionBgImage.context, media, 0)
            }
        }



    }

    /**
     * Unanswered questions, stored as −1, are skipped and count as wrong.
     */
    private fun createResultsView(): View? {
        // Достаем блок с заготовок
        val resultView = mInflater.inflate(R.layout.quiz_best_result, null)
        var countOfRight = 0
        for ((index, question) in questions().withIndex()) {
            val userAnswerIdx = mState!!.userAnswers()[index]
            if (userAnswerIdx == -1) continue
            if (question.answers[userAnswerIdx].isRight) countOfRight++
        }
        initializeResultView(resultView, quiz!!, articleUrl, countOfRight)
        // The score is saved each time a results view is built.
        setQuizResult(quiz!!.id, countOfRight)
        return resultView
    }

    /**
     * Measures the question text at the screen width minus eight activity margins, with an
     * unspecified height. Two question paddings are added to that height.
     */
    private fun textViewHeight(): Int {
        questionTextView!!.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(ReaderApp.getInstance()) - 8 * ReaderApp.getInstance().resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), View.MeasureSpec.EXACTLY), 0)
        "measuredHeight = ${questionTextView!!.measuredHeight}"
        return questionTextView!!.measuredHeight + 2 * ReaderApp.getInstance().resources.getDimensionPixelSize(R.dimen.quiz_question_padding)
    }


    /**
     * The third constructor argument is 1 here and 0 in keyAnswerImg.
     */
    private fun keyBg(): DataImageKey {
        val questionHeight = questionHeight()
        "questionHeight = $questionHeight"
        return DataImageKey(ReaderApp.getInstance().resources.displayMetrics.widthPixels, questionHeight, 1)
    }


    /**
     * Builds a new view for the current stage on every call.
     */
    private fun notifyDataChanged() {
        mListener?.onDataChanged(quizViewState)
    }

    internal fun article(): Quiz {
        return mState!!.article()!!
    }

    private fun questions(): ArrayList<QuizQuestionItem> {
        return mState!!.questions()
    }

    /**
     * The text height is used when it is larger than the background dimension. For example, 400 px
     * of text against a 600 px minimum gives 600.
     */
    private fun questionHeight(): Int {
        val textViewHeight = textViewHeight()
        return if (quizBgMinHeight > textViewHeight) quizBgMinHeight else textViewHeight
    }


    interface OnDataChangeListener {
        fun onDataChanged(pView: View?)
    }

    companion object {
        /**
         * Shared by every adapter and read by static callers, and it stays null until an adapter
         * is constructed.
         */
        var mState: QuizState? = null
        var quiz: Quiz? = null

        /**
         * Static, so a results screen can be filled from a quiz and a score without an adapter.
         */
        fun initializeResultView(view: View, quiz: Quiz, articleUrl: String?, countOfRight: Int) {
            val screenWidth = DisplayUtils.getScreenWidth(view.context)
            val screenHeight = DisplayUtils.getScreenHeight(view.context)
            // The same button restarts the quiz through QuizLauncher and is relabelled as a repeat
            // button.
            view.findViewById<RegularTextView>(R.id.quizStartButton).setOnClickListener {
                QuizLauncher.startQuiz(quiz, articleUrl)
            }
            view.findViewById<RegularTextView>(R.id.quizStartButton).text = view.context.resources.getString(R.string.quiz_repeat)
            //Выставим размеры изображению
            view.findViewById<View>(R.id.foregroundImageView).layoutParams = RelativeLayout.LayoutParams(screenWidth, screenHeight)
            view.findViewById<ReaderImageView>(R.id.bgImageView).layoutParams = RelativeLayout.LayoutParams(screenWidth, screenHeight)
            view.layoutParams = RelativeLayout.LayoutParams(screenWidth, screenHeight)
            // Without a cover the background shows a placeholder drawable.
            if (quiz.cover != null) {
                val imageUrlImp = getQuizImgUrl(quiz.cover!!)
                val clickableImageView = view.findViewById<ReaderImageView>(R.id.bgImageView)
                ImageLoader.getInstance().displayImage(imageUrlImp, clickableImageView, ImageLoaderHelper.getInstance().getConfigQuizImage(), ExternalImageLoadingListener(CornerType.TopRounded, imageUrlImp, screenHeight, screenWidth, screenHeight))
            } else {
                view.findViewById<ReaderImageView>(R.id.bgImageView).setImageResource(R.drawable.placeholder_vertical)
            }
            // Установим результат
            val questionsCount = quiz.questions.size
            // Выставим кол-во правильных ответов
            val correctPercentage = 100 * countOfRight / questionsCount
            if (quiz.totalResults != null) {
                // Each result text covers a band of 100 / size percent. With 4 texts the band is
                // 25, so 60% picks index 2.
                val resultIndex = correctPercentage / (100 / quiz.totalResults!!.size)
                // Indexes past the end are clamped to the last text. With 3 texts the band is 33,
                // so 99% gives index 3, which becomes 2.
                val resultText = quiz.totalResults!![if (resultIndex >= quiz.totalResults!!.size) quiz.totalResults!!.size - 1 else resultIndex]
                view.findViewById<TextView>(R.id.full_answer).text = resultText
            }

            val result = view.findViewById<TextView>(ru.belrolia.reader.R.id.quizTitleText)
            applyScaledFont(result, R.style.header_1_m)

            val resultShareString = ReaderApp.getInstance().getString(R.string.quiz_results_rating, correctPercentage, countOfRight, questionsCount)
            result.text = resultShareString
            // The share text joins the rating line and the article URL, so the share block is
            // hidden when there is no URL.
            if (articleUrl != null) {
                //Если нет текста для поста, то не отображаем блок шаринга
                view.findViewById<LinearLayout>(R.id.quizResultShare).setOnClickListener {
                    shareResult(it.context, "$resultShareString\n$articleUrl")
                }
            } else {
                view.findViewById<LinearLayout>(R.id.quizResultShare).visibility = View.GONE
            }
        }

        /**
         * Sends plain text through the system chooser with the quiz share title.
         */
        fun shareResult(context: Context, whatToShare: String) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, whatToShare)
            shareIntent.type = "text/plain"
            context.startActivity(Intent.createChooser(shareIntent, context.resources.getText(R.string.quiz_share_results)))
        }
    }

    /**
     * Emits the view for the current stage again, which is how a caller gets the first view.
     */
    fun update() {
        notifyDataChanged()
    }
}
