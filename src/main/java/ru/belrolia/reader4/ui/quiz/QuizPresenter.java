/*
 * Builds the quiz screen's content views and moves a shared QuizState through its stages in
 * response to clicks. Each answer or next click changes the static quizState and then calls
 * notifyDataChanged, and the host's listener answers by calling createView, which picks the
 * question, feedback or result screen from the current stage. The state and the current quiz are
 * static, so a new presenter for a quiz with the same id keeps the progress, while a different id
 * starts fresh. Cover and answer images are posted to a main-looper handler and loaded through
 * Universal Image Loader into views that were already returned to the host.
 */
package ru.belrolia.reader4.ui.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.FontSizeUtil;
import com.ErrorLogger;
import com.ScreenUtils2;
import ru.belrolia.reader5.util.TypefaceHelperKt;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ImageUrlBuilder;
import com.TextFormatter2;
import com.ImageSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.AnswerItem;
import ru.belrolia.reader4.data.article.Media;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.data.article.QuizQuestionItem;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class QuizPresenter {
    /**
     * Bundle key under which saveState stores the QuizState parcelable.
     */
    public static final String STATE_KEY = "quiz_activity_state";
    public static final int MODE_A = 0;
    public static final int MODE_B = 1;
    public static final int MODE_C = 2;

    public DataChangeListener dataChangeListener;
    public ImageView background;
    public WeakReference<Context> contextRef;
    /**
     * Handler on the application's main looper; image loads posted here run in a later main-thread
     * message, after the view being built has been returned.
     */
    public Handler handler = new Handler(ReaderApp.getInstance().getMainLooper());

    /**
     * Body text size read from resources; scaledFontSize is this value scaled by the stored
     * font-size setting, which defaults to 100.
     */
    public final float bodyTextSize;
    public final float scaledFontSize;

    public final LayoutInflater inflater;
    /**
     * Static, so it outlives any one presenter; the constructor only replaces it when the quiz id
     * changes.
     */
    public static QuizState quizState;
    /**
     * Quiz whose id the constructor compares against to decide whether the static quizState still
     * belongs to the quiz being shown.
     */
    public static Quiz currentQuiz;
    public int answerMarginLeft;
    public int answerMarginTop;
    public ImageSize bgImageSize;
    public ImageSize answerImageSize;
    /**
     * Set once the background has been retried at half size, so a second decoding failure does not
     * retry again; createQuestionView clears it for each question.
     */
    public boolean backgroundRetried;
    /**
     * Params for the single picture on the feedback screen; answerParams has the same size and is
     * shared by every image answer tile.
     */
    public LinearLayout.LayoutParams answerImageParams;
    public LinearLayout.LayoutParams answerParams;

    /**
     * Клик по кнопке на финальном экране: закрывает активити
     */
    public View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The context is held weakly; if it was collected or is not an Activity, the click
            // does nothing.
            if (contextRef == null) {
                return;
            }
            final Context context = contextRef.get();
            if (context != null && context instanceof Activity) {
                final Activity activity = (Activity) context;
                activity.finish();
            }
        }
    };

    /**
     * Клик на ответе во время опроса
     */
    public View.OnClickListener answerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The tag holds the answer's position in the current question's answer list; a view
            // with a null tag is ignored.
            final Integer answerIndex = (Integer) v.getTag();
            if (answerIndex != null) {
                // Records the choice in the shared state first, so the rebuild triggered next
                // already sees the new stage.
                quizState.selectAnswer(answerIndex);
                notifyDataChanged();
            }
        }
    };

    /**
     * Клик по кнопке перехода к следующему вопросу
     */
    public View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Advances the shared state, then asks the host to rebuild the content for the new
            // question or the result.
            quizState.nextQuestion();
            notifyDataChanged();
        }
    };


    public QuizPresenter(Context context, final Quiz quiz, ImageView background, DataChangeListener dataChangeListener) {
        final Resources resources = context.getResources();
        bodyTextSize = resources.getDimension(R.dimen.article_quote_text_size_body);
        scaledFontSize = FontSizeUtil.scaleFontSize(ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100), bodyTextSize);
        contextRef = new WeakReference<>(context);
        inflater = LayoutInflater.from(context);
        this.background = background;

        // No previous quiz or a different id discards the old state; the same id keeps it, even if
        // the quiz object is new.
        if (currentQuiz == null || !currentQuiz.getId().equals(quiz.getId())) {
            quizState = null;
        }
        if (quizState == null) {
            quizState = new QuizState(quiz);
        }
        currentQuiz = quiz;
        this.dataChangeListener = dataChangeListener;
        int screenWidth = ReaderApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = ReaderApp.getInstance().getResources().getDisplayMetrics().heightPixels;
        answerMarginLeft = ReaderApp.getInstance().getResources().getDimensionPixelSize(R.dimen.quiz_answer_button_left_margin);
        answerMarginTop = ReaderApp.getInstance().getResources().getDimensionPixelSize(R.dimen.quiz_answer_button_top_margin);
        // Background images are requested at full screen size.
        bgImageSize = new ImageSize(screenWidth, screenHeight, 1);

        // Horizontal activity margin in pixels, subtracted on both sides below.
        int contentWidth = ReaderApp.getInstance().getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);

        // Width for answer images: the screen width (the height in landscape) minus the answer
        // margin and the activity margin on each side; e.g. 1080 with margins 16 and 24 gives 1080
        // - 32 - 48 = 1000.
        final int answerViewSize = (ScreenUtils2.isLandscape() ? screenHeight : screenWidth)
                - answerMarginLeft * 2
                - contentWidth * 2;

        // Requested image size is that width by two thirds of it minus the top margin, e.g. 1000
        // by 666 - 16 = 650.
        answerImageSize = new ImageSize(answerViewSize, answerViewSize * 2 / 3 - answerMarginTop, 0);

        // In landscape the displayed width also gives up the navigation bar height, so the views
        // can be smaller than the requested image.
        int paramsContentWidth = ScreenUtils2.isLandscape() ? answerViewSize - ScreenUtils2.getNavigationBarHeight() : answerViewSize;
        answerImageParams = new LinearLayout.LayoutParams(
                paramsContentWidth,
                paramsContentWidth * 2 / 3 - answerMarginTop);
        answerParams = new LinearLayout.LayoutParams(
                paramsContentWidth,
                paramsContentWidth * 2 / 3 - answerMarginTop);
        // Only the feedback picture gets a top margin; the answer tiles keep zero margins and use
        // padding instead.
        answerImageParams.setMargins(0, ReaderApp.getInstance().getResources().getDimensionPixelSize(R.dimen.quiz_answer_button_top_margin), 0, 0);
    }

    /**
     * Builds the feedback screen after an answer: the question text, the selected answer's
     * annotation colored by whether it is right, the question's complete answer, and for image
     * questions the selected answer's cover. Needs a current question and a selected answer in
     * quizState.
     */
    public final View createAnswerView() {
        final View view = inflater.inflate(R.layout.quiz_answer_view, null);
        final TextView questionTextView = (TextView) view.findViewById(R.id.quiz_question_textview);
        questionTextView.setText(Html.fromHtml(quizState.getCurrentQuestion().getText()));
        questionTextView.setTypeface(TypefaceHelperKt
                .regular());
        ScreenUtils2.setFontSize(questionTextView, R.dimen.quiz_question_title_size);

        TextView answerAnnotation = (TextView) view.findViewById(R.id.answer_annotation_text_view);
        answerAnnotation.setTypeface(TypefaceHelperKt
                .bold());
        answerAnnotation.setTextColor(
                ScreenUtils2.getColor(quizState.getSelectedAnswer().isRight() ? R.color.quiz_start_button_text : R.color.quiz_wrong_answer_text));
        ScreenUtils2.setFontSize(answerAnnotation, R.dimen.quiz_question_title_size);
        answerAnnotation.setText(quizState.getSelectedAnswer().getAnnotation());

        final TextView answerTextView = (TextView) view.findViewById(R.id.answer);
        // A missing complete answer clears the text rather than passing null to Html.fromHtml.
        if (quizState.getCurrentQuestion().getCompleteAnswer() != null) {
            answerTextView.setText(Html.fromHtml(quizState.getCurrentQuestion().getCompleteAnswer()));
        } else {
            answerTextView.setText("");
        }
        answerTextView.setTypeface(TypefaceHelperKt
                .regular());
        ScreenUtils2.setFontSize(answerTextView, R.dimen.quiz_answer_text_size);

        final ImageView answerImage = (ImageView) view.findViewById(R.id.answerImage);

        // Only image-type questions show the selected answer's picture; other types hide it with
        // GONE so it takes no space.
        if ("image".equals(quizState.getCurrentQuestion().getType())) {
            answerImage.setVisibility(View.VISIBLE);
            answerImage.setLayoutParams(answerImageParams);

            final Runnable displayImage = new Runnable() {
                @Override
                public void run() {
                    ImageLoader.getInstance().displayImage(
                            ImageUrlBuilder.buildUrl(answerImageSize, quizState.getSelectedAnswer().getCover()),
                            answerImage, ImageLoaderHelper.getInstance().getConfigAnswerQuizImage(),
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(final String imageUri, final View view) {
                                    // Removes any click listener while the image loads; a new one
                                    // is set only when loading completes.
                                    view.setOnClickListener(null);
                                }

                                @Override
                                public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(final View v) {
                                            if (contextRef == null) {
                                                return;
                                            }
                                            final Context context = contextRef.get();
                                            if (context != null) {
                                                if (context instanceof Activity) {
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onLoadingCancelled(final String imageUri, final View view) {

                                }
                            });
                }
            };
            // Posted rather than run at once, so the load starts after the view is returned and
            // added by the host.
            handler.post(displayImage);
        } else {
            answerImage.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Создаёт View текущего вопроса. Если у вопроса есть обложка,
     * она загружается в фон через UniversalImageLoader.
     */
    public final View createQuestionView() {
        // Each new question allows one fresh half-size retry of its background.
        backgroundRetried = false;
        LinearLayout row = null;
        final View view = inflater.inflate(R.layout.quiz_question, null);
        final TextView questionTextView = (TextView) view.findViewById(R.id.quiz_question_textview);
        ScreenUtils2.setFontSize(questionTextView, R.dimen.quiz_question_title_size);
        questionTextView.setTypeface(TypefaceHelperKt
                .regular());
        questionTextView.setText(TextFormatter2.fromHtml(quizState.getCurrentQuestion().getText()));

        // The background view lives outside this layout and is loaded only when the question has a
        // cover.
        if (quizState.getCurrentQuestion().getCover() != null) {
            final Runnable displayImage = () -> loadBackground();
            handler.post(displayImage);
        }

        QuizRadioGroup answersList = (QuizRadioGroup) view.findViewById(R.id.answersList);
        LinearLayout answersImages = (LinearLayout) view.findViewById(R.id.answersImages);

        // Image questions show picture tiles and hide the radio group; all other types do the
        // reverse.
        if ("image".equals(quizState.getCurrentQuestion().getType())) {
            answersList.setVisibility(View.GONE);
            answersImages.setVisibility(View.VISIBLE);
        } else {
            answersList.setVisibility(View.VISIBLE);
            answersImages.setVisibility(View.GONE);
        }

        final List<AnswerItem> answers = quizState.getCurrentQuestion().getAnswers();
        for (int i = 0; i < answers.size(); i++) {

            if ("image".equals(quizState.getCurrentQuestion().getType())) {

                final Context context = contextRef.get();

                final ImageView answerView = new ImageView(context);
                answerView.setLayoutParams(answerParams);
                answerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // In landscape, odd-indexed tiles sit second in their row and get left padding as
                // a gap; e.g. answers 0 and 1 share a row and only 1 is padded.
                int leftMargin = ScreenUtils2.isLandscape() && i % 2 != 0 ? answerMarginLeft : 0;
                answerView.setPadding(leftMargin, answerMarginTop, 0, 0);

                if (ScreenUtils2.isLandscape()) {

                    // В альбомной ориентации картинки ответов выводятся по две в строке
                    if (i % 2 == 0) {
                        // Each even index starts a new horizontal row, so row is set before any
                        // odd index adds to it.
                        row = new LinearLayout(context);
                        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                                .WRAP_CONTENT));
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        answersImages.addView(row);
                    }
                    // Adds to the row made at the previous even index, or to a new row when i
                    // itself is even.
                    row.addView(answerView);

                } else {
                    answersImages.addView(answerView);
                }

                try {
                    // Effectively final copy of the loop index for use inside the inner classes.
                    final int index = i;
                    final Runnable displayImage = new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.getInstance().displayImage(
                                    ImageUrlBuilder.buildUrl(answerImageSize, answers.get(index).getCover()),
                                    answerView, ImageLoaderHelper.getInstance().getConfigAnswerQuizImage(),
                                    new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(final String imageUri, final View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(final String imageUri, final View view,
                                                final FailReason failReason) {

                                        }

                                        @Override
                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                            // Tiles become clickable only after their image loads;
                                            // the click stores the answer index as the tag and
                                            // reuses answerClickListener, so image and text
                                            // answers go through the same path.
                                            view.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(final View v) {
                                                    v.setTag(index);
                                                    answerClickListener.onClick(v);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onLoadingCancelled(final String imageUri, final View view) {

                                        }
                                    });
                        }
                    };

                    handler.post(displayImage);
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            } else {
                // Text answers are given to the radio group along with their index i.
                answersList.addStyledButton(answers.get(i).getText(), i);
            }

        }


        // The radio group gets the same listener, which reads the Integer index from the clicked
        // view's tag.
        answersList.setOnButtonClickListener(answerClickListener);

        return view;
    }

    public final ArrayList<QuizQuestionItem> getQuestionItems() {
        return quizState.getQuestions();
    }

    /**
     * Chooses the screen by the current stage; both answer stages share the feedback view, and the
     * result is null if the stage matches no case.
     */
    public View createView() {
        View view = null;
        switch (quizState.getStage()) {
            case START:
                // No break: after restart, the START case falls through and builds a question
                // view.
                quizState.restart();
            case QUESTION:
                view = createQuestionView();
                break;
            case CORRECT_ANSWER:
            case WRONG_ANSWER:
                view = createAnswerView();
                break;
            case RESULT:
                view = createResultView();
                break;
        }

        return view;
    }

    /**
     * Loads the current question's cover into the shared background view at bgImageSize; does
     * nothing when there is no state, question or cover.
     */
    public final void loadBackground() {
        if (quizState != null && quizState.getCurrentQuestion() != null) {
            final Media cover = quizState.getCurrentQuestion().getCover();
            if (cover != null) {
                ImageLoader.getInstance().displayImage(
                        ImageUrlBuilder.buildUrl(bgImageSize, cover),
                        background, ImageLoaderHelper.getInstance().getConfigQuestionBgQuizImage(),
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(final String imageUri, final View view) {

                            }

                            @Override
                            public void onLoadingFailed(final String imageUri, final View view,
                                    final FailReason failReason) {
                                // Одна повторная попытка с половинным размером картинки
                                if (failReason.getType() == FailReason.FailType.DECODING_ERROR && !backgroundRetried) {
                                    // Set before the retry so the recursive call cannot retry
                                    // again; bgImageSize stays halved for later questions too,
                                    // e.g. 1080x1920 becomes 540x960.
                                    backgroundRetried = true;
                                    int screenWidth = ReaderApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                                    int screenHeight = ReaderApp.getInstance().getResources().getDisplayMetrics().heightPixels;
                                    bgImageSize = new ImageSize(screenWidth / 2, screenHeight / 2, 1);
                                    loadBackground();
                                }
                            }

                            @Override
                            public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                // Setting any listener makes the background clickable, so taps on
                                // it are consumed there.
                                view.setOnClickListener(v -> {
                                });
                            }

                            @Override
                            public void onLoadingCancelled(final String imageUri, final View view) {

                            }
                        });

            }
        }
    }

    /**
     * Создаёт экран с итогами опроса
     */
    public final View createResultView() {
        final View view = inflater.inflate(R.layout.quiz_result, null);

        // Counts questions whose stored answer index is not -1 and points to a right answer; -1
        // marks a question with no answer.
        int rightAnswersCount = 0;
        final int questionsCount = getQuestionItems().size();
        for (int i = 0; i < questionsCount; i++) {
            final QuizQuestionItem question = getQuestionItems().get(i);
            // Selected answers are stored by question position, in the same order as the question
            // list.
            final Integer selected = quizState.getAnswers2().get(i);
            boolean isRightAnswer = selected != -1 && question.getAnswers().get(selected).isRight();
            if (isRightAnswer) {
                rightAnswersCount++;
            }
        }

        // Whole-number percentage rounded down, e.g. 7 right of 9 gives 700 / 9 = 77.
        final int rating = rightAnswersCount * 100 / questionsCount;
        ArrayList<String> values = getQuiz().getTotalResults();
        if (values != null) {
            // Splits 0 to 100 into equal bands, one per result text; e.g. 3 texts give bands of
            // 33, so 77 / 33 = 2, and 100 / 33 = 3 is clamped to the last index 2.
            int itemIndex = rating / (100 / values.size());
            if (itemIndex >= values.size()) {
                itemIndex = values.size() - 1;
            }
            final String resultValue = values.get(itemIndex);
            final TextView fullAnswer = (TextView) view.findViewById(R.id.full_answer);
            fullAnswer.setText(resultValue);
            fullAnswer.setTypeface(TypefaceHelperKt
                    .regular());
            ScreenUtils2.setFontSize(fullAnswer, R.dimen.quiz_question_title_size);
        }

        final TextView ratingTextView = (TextView) view.findViewById(R.id.rating);
        // The format string receives the percentage, the number of right answers and the total, in
        // that order.
        ratingTextView.setText(ReaderApp.getInstance()
                .getString(R.string.quiz_results_rating, rating, rightAnswersCount, questionsCount));
        ratingTextView.setTypeface(TypefaceHelperKt
                .regular());
        ScreenUtils2.setFontSize(ratingTextView, R.dimen.quiz_answer_text_size);

        final Button button = (Button) view.findViewById(R.id.button_quiz_next);
        // The only button on the result screen closes the hosting activity.
        button.setOnClickListener(finishClickListener);
        button.setTypeface(TypefaceHelperKt
                .bold());
        ScreenUtils2.setFontSize(button, R.dimen.quiz_button_text_size);

        return view;
    }

    /**
     * Without a listener the change is dropped and no view is rebuilt.
     */
    public final void notifyDataChanged() {
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged();
        }
    }

    public void saveState(Bundle outState) {
        // Stores the static state in the bundle under STATE_KEY.
        outState.putParcelable(STATE_KEY, quizState);
    }

    /**
     * For a quiz with the same id as the previous one, this returns the quiz object the state was
     * first created with, not necessarily the constructor's argument.
     */
    public Quiz getQuiz() {
        return quizState.getQuiz();
    }

    /**
     * Triggers the first build through the listener, so the host must be ready to add views when
     * it calls this.
     */
    public void start() {
        notifyDataChanged();
    }

    /**
     * Implemented by the host to rebuild its content whenever the quiz state changes.
     */
    public interface DataChangeListener {

        void onDataChanged();
    }
}
