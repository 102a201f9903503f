package ru.belrolia.reader5.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testutil.AppTestSupport.loadHandshake;
import static testutil.AppTestSupport.nextStarted;
import static testutil.AppTestSupport.stop;
import static testutil.AppTestSupport.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader5.activity.BestTagActivity;
import ru.belrolia.reader5.activity.MainActivity;
import ru.belrolia.sp21.ui.activity.articles.view.Sp21ArticlesActivity;
import stubs.server.StubServer;
import testutil.AppTestSupport;

/**
 * The Program tab: the stand-in's programmes under their feed's title; a programme opens its tag
 * screen with the programme's episodes, and an episode opens its article; when the programmes
 * can't be loaded the tab offers a reload that gets them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class ProgramFragmentTest {

    private StubServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        loadHandshake(server);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        stop(server);
    }

    @Test
    public void failedProgrammesOfferReloadThatGetsThem() throws Exception {
        server.failNext("/podcasts/programs", 1);
        MainActivity main = openProgramTab();
        View reload = main.findViewById(R.id.catalog_repeat_layout);
        RecyclerView list = main.findViewById(R.id.catalog_rubrics_list);
        waitUntil("the programmes' reload view", () -> reload.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        reload.performClick();
        waitUntil("the 4 rows of the programmes", () -> rowTexts(list), () -> list.getChildCount() == 4);
        assertEquals(View.GONE, reload.getVisibility());
    }

    /** The texts of the list's rows as laid out. */
    public static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collectTexts(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + rowTexts(list));
    }

    private MainActivity openProgramTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        bar.setSelectedItemId(R.id.page_program);
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void programmeOpensWithItsEpisodesAndAnEpisodeOpensItsArticle() throws Exception {
        MainActivity main = openProgramTab();
        RecyclerView list = main.findViewById(R.id.catalog_rubrics_list);
        waitUntil("the 4 rows of the programmes", () -> rowTexts(list), () -> list.getChildCount() == 4);
        assertEquals(List.of("Programmes", "Morning show", "Science hour", "Culture review"), rowTexts(list));

        rowWithText(list, "Morning show").performClick();
        Intent tagIntent = nextStarted(app);
        assertEquals(BestTagActivity.class.getName(), tagIntent.getComponent().getClassName());
        BestTagActivity tag = Robolectric.buildActivity(BestTagActivity.class, tagIntent).setup().get();
        RecyclerView episodes = tag.findViewById(R.id.tag_news_list);
        // the programme's header, then its two episodes' articles, newest first
        waitUntil("the programme's header and 2 episodes", () -> rowTexts(episodes), () -> episodes.getChildCount() == 3);
        List<String> texts = rowTexts(episodes);
        assertEquals("Morning show", texts.get(0));
        int newer = texts.indexOf("Young musicians compete in the final");
        int older = texts.indexOf("Research satellite reaches its working orbit");
        assertTrue(texts.toString(), newer > 0 && older > newer);

        rowWithText(episodes, "Young musicians compete in the final").performClick();
        Intent article = nextStarted(app);
        assertEquals(Sp21ArticlesActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a12", article.getStringExtra("ArticleId"));

    }
}
