/*
 * Each test builds a Quiz in memory and starts it through QuizLauncher.startQuiz. It then replays
 * the started intent into BestQuizActivity and answers by clicking answer rows and then the next
 * button. The tests check the result screen's rating and result text, the share chooser, and the
 * try-again button, which starts a fresh BestQuizActivity carrying the same quiz.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.QuizLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.AnswerItem;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.data.article.QuizQuestionItem;
import testutil.AppTestSupport;

/**
 * A quiz card's start opens BestQuizActivity; each question is answered and the next one shown, up
 * to the result screen with the score, whose share button fires a share intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class QuizTest {

    /**
     * Runs AppTestSupport.stop after each test; none of these tests starts a server.
     */
    @After
    public void stopKoin() {
        AppTestSupport.stop();
    }

    /**
     * Every question has two answers: index 0 is the right one ("right", true) and index 1 the
     * wrong one, so answer(activity, 0) always scores a point.
     */
    private static QuizQuestionItem question(String id) {
        ArrayList<AnswerItem> answers = new ArrayList<>(Arrays.asList(
                new AnswerItem(id + "r", "right", true, "yes", null),
                new AnswerItem(id + "w", "wrong", false, "no", null)));
        return new QuizQuestionItem(id, "Question " + id, "text", answers, null, null, null);
    }

    /**
     * The next button must be visible once an answer is picked, and the test asserts this before
     * clicking it; after the last question, that click leads to the result screen.
     */
    private static void answer(BestQuizActivity activity, int index) {
        ViewGroup answers = activity.findViewById(R.id.answersList);
        answers.getChildAt(index).performClick();
        View next = activity.findViewById(R.id.button_quiz_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
    }

    @Test
    public void quizIsAnsweredToItsResultAndTheResultIsShared() {
        Application app = RuntimeEnvironment.getApplication();
        Quiz quiz = new Quiz("quiz-1", "Quiz", null,
                new ArrayList<>(Arrays.asList(question("q1"), question("q2"))),
                new ArrayList<>(Arrays.asList("weak", "good")));
        QuizLauncher.startQuiz(quiz, "https://radio.example/a/1");
        // The start is read only after the main looper idles, so anything startQuiz posted to the
        // main thread has run.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BestQuizActivity.class.getName(), started.getComponent().getClassName());
        BestQuizActivity activity = Robolectric.buildActivity(BestQuizActivity.class, started).setup().get();

        answer(activity, 0);
        // One right answer of two: the rating below is formatted from 50, 1 and 2, and the test
        // expects the second of the two result texts, "good".
        answer(activity, 1);

        String rating = app.getString(R.string.quiz_results_rating, 50, 1, 2);
        assertEquals(rating, ((TextView) activity.findViewById(R.id.quizTitleText)).getText().toString());
        assertEquals("good", ((TextView) activity.findViewById(R.id.full_answer)).getText().toString());

        // The share goes through a chooser that wraps ACTION_SEND, whose text is the rating, a
        // newline, and the url passed to startQuiz.
        activity.findViewById(R.id.quizResultShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(rating + "\nhttps://radio.example/a/1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fullScoreWithThirteenResultTextsShowsTheLastOne() {
        ArrayList<String> results = new ArrayList<>();
        for (int i = 1; i <= 13; i++) {
            results.add("result " + i);
        }
        // A single question answered right is a full score, and with thirteen result texts the
        // test expects the last one, "result 13", to be shown.
        Quiz quiz = new Quiz("quiz-13", "Quiz", null, new ArrayList<>(Arrays.asList(question("q1"))), results);
        QuizLauncher.startQuiz(quiz, "https://radio.example/a/13");
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BestQuizActivity activity = Robolectric.buildActivity(BestQuizActivity.class, started).setup().get();

        answer(activity, 0);

        assertEquals("result 13", ((TextView) activity.findViewById(R.id.full_answer)).getText().toString());
    }

    @Test
    public void theResultsTryAgainButtonStartsTheQuizAgain() {
        // A null list of result texts still reaches the result screen, since answer() and the
        // try-again click both succeed.
        Quiz quiz = new Quiz("quiz-again", "Quiz", null, new ArrayList<>(Arrays.asList(question("q1"))), null);
        QuizLauncher.startQuiz(quiz, "https://radio.example/a/2");
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BestQuizActivity activity = Robolectric.buildActivity(BestQuizActivity.class, started).setup().get();
        answer(activity, 0);

        // On the result screen, quizStartButton starts BestQuizActivity again, and the "quiz"
        // extra carries a Quiz with the same id.
        activity.findViewById(R.id.quizStartButton).performClick();
        ShadowLooper.idleMainLooper();
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BestQuizActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("quiz-again", ((Quiz) again.getSerializableExtra("quiz")).getId());
    }
}
