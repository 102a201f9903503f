/*
 * Hosts one quiz screen: it inflates a layout with a background image, a content holder, a counter
 * and a toolbar, then creates a QuizPresenter and swaps the content on every data change. The
 * listener replaces the holder's children with presenter.createView(), syncs the counter and the
 * toolbar title with the question index, shows the next button on answer stages and hides the
 * counter on the start and result stages. The constructor ends with presenter.start(), so the
 * first screen is built during construction.
 */
package ru.belrolia.reader4.ui.quiz;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.Quiz;

public class QuizView extends RelativeLayout {

    public ViewGroup contentHolder;
    public UiQuizCounter quizCounter;
    public Toolbar toolbar;
    public ImageView questionBackground;
    public Quiz quiz;
    public QuizPresenter presenter;

    public QuizView(Context context, Quiz quiz) {
        super(context);

        this.quiz = quiz;
        inflate(context, R.layout.quiz_content, this);
        questionBackground = (ImageView) findViewById(R.id.question_background_image);
        contentHolder = (ViewGroup) findViewById(R.id.content_holder);
        quizCounter = findViewById(R.id.ui_quiz_counter);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        // The listener reads the static QuizPresenter.quizState, which the presenter's constructor
        // sets before start can fire the first callback.
        presenter = new QuizPresenter(context, quiz, questionBackground, new QuizPresenter.DataChangeListener() {

            @Override
            public void onDataChanged() {
                QuizView.this.contentHolder.removeAllViews();
                QuizView.this.contentHolder.addView(presenter.createView());
                quizCounter.setCurrent(QuizPresenter.quizState.getQuestionIndex());
                setCurrent(QuizPresenter.quizState.getQuestionIndex());
                final QuizState.Stage currentStage = QuizPresenter.quizState.getStage();
                if (currentStage == QuizState.Stage.CORRECT_ANSWER || currentStage == QuizState.Stage.WRONG_ANSWER) {
                    quizCounter.showNextButton();
                }
                // The result screen clears the position title that setCurrent has just set.
                if (currentStage == QuizState.Stage.RESULT) {
                    toolbar.setTitle("");
                }
                if (QuizPresenter.quizState.getStage() != QuizState.Stage.RESULT
                    && QuizPresenter.quizState.getStage() != QuizState.Stage.START) {
                    quizCounter.setVisibility(VISIBLE);
                } else {
                    quizCounter.setVisibility(GONE);
                }
            }
        });
        // The next button advances the shared state through the presenter's listener.
        quizCounter.setNextOnClick(presenter.nextClickListener);
        quizCounter.setSize(quiz.getQuestions()
                .size());
        quizCounter.setCurrent(0);

        setCurrent(0);

        presenter.start();
    }

    /**
     * Shows a one-based position, e.g. index 2 of 5 questions becomes 3/5.
     */
    public void setCurrent(final int current) {
        final int questionsCount = quiz.getQuestions()
                .size();
        if (questionsCount != -1) {

            String title = (current + 1) + "/" + questionsCount;
            toolbar.setTitle(title);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onDetach() {
    }

    public void onEvent(final Object event) {

    }

    public Object getState() {
        return null;
    }

    public void reset() {

    }

    public void refresh() {

    }

    public void onQuizChanged() {

    }

    public void onQuizFinished() {

    }
}
