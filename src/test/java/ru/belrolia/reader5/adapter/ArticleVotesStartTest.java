package ru.belrolia.reader5.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testutil.AppTestSupport.list;
import static testutil.AppTestSupport.nextStarted;
import static testutil.AppTestSupport.row;
import static testutil.AppTestSupport.startServer;
import static testutil.AppTestSupport.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader5.activity.BestQuizActivity;
import ru.belrolia.reader5.activity.MainActivity;
import ru.belrolia.reader5.activity.SplashActivity;
import ru.belrolia.sp21.ui.activity.articles.view.Sp21ArticlesActivity;
import stubs.server.StubServer;
import testutil.AppTestSupport;

/**
 * The stand-in's article a17 opened from the News feed as a tap opens it: its body shows the
 * reactions row, the like/dislike row, the poll and the quiz card; a reaction tap is sent and the
 * count shown changes; the quiz card starts BestQuizActivity with the quiz and the article's url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class ArticleVotesStartTest {

    private StubServer server;

    @After
    public void stop() {
        AppTestSupport.stop(server);
    }

    /** The row of the list's first item of that view type as now laid out, or null; it is scrolled to. */
    private static View shown(RecyclerView list, int viewType) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) {
                list.scrollToPosition(i);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    /** The like reaction's count that the reactions row shows. */
    private static String likes(RecyclerView list) {
        View reactions = shown(list, 370);
        return reactions == null ? null : ((TextView) reactions.findViewById(R.id.reaction_like).findViewById(R.id.reaction_number)).getText().toString();
    }

    @Test
    public void feedArticleShowsReactionsLikesPollAndQuizThatWork() throws Exception {
        server = startServer();
        AppTestSupport.setAndroidId();
        Application app = RuntimeEnvironment.getApplication();
        // a finger's tap leaves the phone in touch mode (else the cover takes the focus and the list scrolls)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(app)).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_news);

        // the News feed's row of a17, tapped
        RecyclerView[] feed = new RecyclerView[1];
        int[] at = {-1};
        waitUntil("a17 in the News feed", () -> feed[0] == null ? "no feed list" : feed[0].getAdapter().getItemCount() + " rows", () -> {
            feed[0] = list(main.getWindow().getDecorView(), ListOfArticlesAdapter.class);
            ListOfArticlesAdapter adapter = feed[0] == null ? null : (ListOfArticlesAdapter) feed[0].getAdapter();
            for (int i = 0; at[0] < 0 && adapter != null && i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) instanceof ArticleShort && "a17".equals(((ArticleShort) adapter.getItem(i)).getId())) {
                    feed[0].scrollToPosition(at[0] = i);
                }
            }
            return at[0] >= 0 && feed[0].findViewHolderForAdapterPosition(at[0]) != null;
        });
        feed[0].findViewHolderForAdapterPosition(at[0]).itemView.performClick();
        Intent opened = nextStarted(app);
        assertEquals(Sp21ArticlesActivity.class.getName(), opened.getComponent().getClassName());
        Sp21ArticlesActivity article = Robolectric.buildActivity(Sp21ArticlesActivity.class, opened).setup().get();
        assertEquals("a17", article.getArticleId());

        RecyclerView[] body = new RecyclerView[1];
        waitUntil("the article's body list", () -> {
            Fragment page = article.getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + R.id.articlesPager + ":" + article.binding.articlesPager.getCurrentItem());
            return (body[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.articleBestList)) != null;
        });
        RecyclerView list = body[0];
        assertNotNull(row(list, 190).findViewById(R.id.like_dislike_item_like_button_layout));
        assertEquals("Should the chamber meet weekly?", ((TextView) row(list, 280).findViewById(R.id.poll_view_title)).getText().toString());

        row(list, 370);
        // the row fetches no counts: it shows the stand-in's (a17's like 58 in the data set) with the tap's answer
        assertEquals("0", likes(list));
        row(list, 370).findViewById(R.id.reaction_like).performClick();
        waitUntil("the like count to show 59", () -> likes(list), () -> "59".equals(likes(list)));

        row(list, 95).findViewById(R.id.quizStartButton).performClick();
        Intent quiz = nextStarted(app);
        assertEquals(BestQuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("qa17", ((Quiz) quiz.getSerializableExtra("quiz")).getId());
        assertEquals(2, ((Quiz) quiz.getSerializableExtra("quiz")).getQuestions().size());
        assertEquals(server.baseUrl() + "/articles/a17", article.getArticleUrl());
        assertEquals(article.getArticleUrl(), quiz.getStringExtra("url"));
    }
}
