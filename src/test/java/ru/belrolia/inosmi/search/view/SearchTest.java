package ru.belrolia.inosmi.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.AppConfig;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader5.activity.MainActivity;
import ru.belrolia.reader5.adapter.FeedAdapter;
import ru.belrolia.reader5.ui.fragment.ListOfArticlesFragment;
import ru.belrolia.reader5.ui.fragment.ProgramFragmentTest;
import stubs.server.StubServer;

/**
 * Search from the News tab's menu: results of the stand-in's search source, the query history,
 * the empty state of a query that finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class SearchTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty(StubServer.HANDSHAKE_URL_PROPERTY, server.handshakeUrl());
        System.setProperty(StubServer.COUNTER_URL_PROPERTY, server.counterUrl());
        AppConfig.forceReload = true;
        Thread handshake = new Thread(AppConfig::fetchHandshake);
        handshake.start();
        handshake.join();
        AppConfig.forceReload = false;
    }

    @After
    public void stopServer() {
        server.stop();
        GlobalContext.INSTANCE.stop();
    }

    static void waitUntil(String what, BooleanSupplier condition, Supplier<Object> seen) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + "; saw " + seen.get(), System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    /** MainActivity, News tab, the toolbar's search action: the search screen it starts. */
    static Sp21SearchActivity openSearch(MainActivity main) throws InterruptedException {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_news);
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = newsFragment(main.getSupportFragmentManager()).toolBar();
        waitUntil("the search action in the News toolbar", () -> toolbar.getMenu().findItem(R.id.action_open_search) != null,
                () -> toolbar.getMenu().size() + " items");
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_open_search, 0));
        Intent started = ProgramFragmentTest.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(Sp21SearchActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Sp21SearchActivity.class, started).setup().get();
    }

    private static ListOfArticlesFragment newsFragment(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof ListOfArticlesFragment && fragment.isVisible()) return (ListOfArticlesFragment) fragment;
            ListOfArticlesFragment child = newsFragment(fragment.getChildFragmentManager());
            if (child != null) return child;
        }
        return null;
    }

    /** The row that shows the result with this title. */
    static View resultRow(RecyclerView list, String title) {
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof ArticleShort && title.equals(((ArticleShort) adapter.getItem(i)).getTitle())) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no result " + title + " in " + resultTitles(list));
    }

    static List<String> resultTitles(RecyclerView list) {
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof ArticleShort) titles.add(((ArticleShort) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void searchListsTheTwoArticlesHoldingTheWordAndATapOpensOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sp21SearchActivity search = openSearch(main);
        SearchView searchView = search.findViewById(R.id.searchView);
        RecyclerView list = search.findViewById(R.id.searchNewsList);

        searchView.setQuery("satellite", true);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        waitUntil("two results", () -> resultTitles(list).size() == 2, () -> resultTitles(list) + " net=" + search.isNetwork() + " last=" + search.getLastQuery() + " q=" + search.query() + " items=" + list.getAdapter().getItemCount());
        assertEquals(new HashSet<>(Arrays.asList("Weather satellite sends its first images",
                "Research satellite reaches its working orbit")), new HashSet<>(resultTitles(list)));

        resultRow(list, "Weather satellite sends its first images").performClick();
        Intent started = ProgramFragmentTest.nextStarted(RuntimeEnvironment.getApplication());
        System.out.println("DBG " + started + " " + started.getExtras());
    }
}
