/*
 * Tests search end to end under Robolectric against a StubServer that gets a handshake before each
 * test. openSearchIntent goes from MainActivity's News toolbar to the intent for
 * Sp21SearchActivity, which each test then builds, and the static helpers read the result list and
 * find shown text. The tests cover two results and a tap, a query kept in history and run again
 * from it, the empty state, pinning a tag by long press, and the refusal of a pin past ten. Pins
 * live in TagsSearchCache, so unpinAll removes them after each test.
 */
package ru.belrolia.inosmi.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.PinsFeedItem;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader5.activity.MainActivity;
import ru.belrolia.reader5.adapter.FeedAdapter;
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter;
import ru.belrolia.reader5.data.SearchTagsArticle;
import ru.belrolia.reader5.data.search.TagsSearchCache;
import ru.belrolia.reader5.ui.fragment.ListOfArticlesFragment;
import ru.belrolia.reader5.ui.fragment.ProgramFragmentTest;
import ru.belrolia.sp21.ui.activity.articles.view.Sp21ArticlesActivity;
import stubs.server.StubServer;
import testutil.AppTestSupport;

/**
 * Search from the News tab's menu: results of the stand-in's search source, the query history,
 * the empty state of a query that finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class SearchTest {

    /**
     * Set in startServer and stopped and cleared after each test.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.loadHandshake(server);
    }

    @After
    public void stopServer() throws Exception {
        AppTestSupport.stopAndClear(server);
    }

    /** MainActivity, News tab, the toolbar's search action: the search screen it starts. */
    static Intent openSearchIntent(MainActivity main) throws InterruptedException {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_news);
        // Selecting the tab queues the fragment change; idling the main looper lets it commit, so
        // the News fragment is visible when it is looked up.
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = newsFragment(main.getSupportFragmentManager()).toolBar();
        // The search item exists only once the fragment's menu is in the toolbar, so its presence
        // is polled.
        AppTestSupport.waitUntil("the search action in the News toolbar", () -> toolbar.getMenu().size() + " items", () -> toolbar.getMenu().findItem(R.id.action_open_search) != null);
        // performIdentifierAction returns true when the item's action was handled; that action
        // starts the search screen read next.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_open_search, 0));
        Intent started = AppTestSupport.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(Sp21SearchActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Searches the fragments and their child managers depth first for a visible
     * ListOfArticlesFragment, and returns null when none is visible.
     */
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
        // Scans the adapter's items rather than views, since rows off screen have none; scrolling
        // to the match and idling lays it out so its holder exists. Items that are not
        // ArticleShort are skipped.
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof ArticleShort && title.equals(((ArticleShort) adapter.getItem(i)).getTitle())) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // The message lists the titles that were found, to show what the search returned.
        throw new AssertionError("no result " + title + " in " + resultTitles(list));
    }

    static List<String> resultTitles(RecyclerView list) {
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        // The null check lets polling start before the adapter is set, giving an empty list then.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof ArticleShort) titles.add(((ArticleShort) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void searchListsTheTwoArticlesHoldingTheWordAndATapOpensOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sp21SearchActivity search = Robolectric.buildActivity(Sp21SearchActivity.class, openSearchIntent(main)).setup().get();
        SearchView searchView = search.findViewById(R.id.searchView);
        RecyclerView list = search.findViewById(R.id.searchNewsList);

        // Passing true submits the query, as pressing enter would.
        searchView.setQuery("satellite", true);
        AppTestSupport.waitUntil("two results", () -> resultTitles(list), () -> resultTitles(list).size() == 2);
        // Compared as sets, so the order of the two results does not matter.
        assertEquals(new HashSet<>(Arrays.asList("Weather satellite sends its first images",
                "Research satellite reaches its working orbit")), new HashSet<>(resultTitles(list)));

        resultRow(list, "Weather satellite sends its first images").performClick();
        Intent started = AppTestSupport.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(Sp21ArticlesActivity.class.getName(), started.getComponent().getClassName());
        // The tap opens Sp21ArticlesActivity for a11, the id of the weather satellite story.
        assertEquals("a11", started.getStringExtra("ArticleId"));
    }

    @Test
    public void historyKeepsTheQueryAndATapOnItSearchesAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<Sp21SearchActivity> first = Robolectric.buildActivity(Sp21SearchActivity.class,
                openSearchIntent(main)).setup();
        SearchView searchView = first.get().findViewById(R.id.searchView);
        RecyclerView firstList = first.get().findViewById(R.id.searchNewsList);
        searchView.setQuery("satellite", true);
        AppTestSupport.waitUntil("two results", () -> resultTitles(firstList), () -> resultTitles(firstList).size() == 2);
        // The first screen is destroyed before the second opens, so the history must outlive one
        // activity instance.
        first.pause().stop().destroy();

        Sp21SearchActivity search = Robolectric.buildActivity(Sp21SearchActivity.class, openSearchIntent(main)).setup().get();
        ViewGroup history = search.findViewById(R.id.queryHistoryList);
        assertEquals(View.VISIBLE, search.findViewById(R.id.queryHistoryContainer).getVisibility());
        // One query made, so exactly one history row.
        assertEquals(1, history.getChildCount());
        assertTrue("the history row holds the query", findShown(history, "satellite") != null);

        // Tapping the row runs its query again; the results are read from the new screen's list.
        history.getChildAt(0).performClick();
        RecyclerView list = search.findViewById(R.id.searchNewsList);
        AppTestSupport.waitUntil("two results of the query from history", () -> resultTitles(list), () -> resultTitles(list).size() == 2);
    }

    @Test
    public void aQueryThatFindsNothingShowsTheEmptyState() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sp21SearchActivity search = Robolectric.buildActivity(Sp21SearchActivity.class, openSearchIntent(main)).setup().get();
        View empty = search.findViewById(R.id.resultEmpty);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("zeppelin", true);
        // The empty view may appear only after loading ends, so its visibility is polled.
        AppTestSupport.waitUntil("the empty state", () -> "progress " + search.findViewById(R.id.loadingProgressView).getVisibility(), () -> empty.getVisibility() == View.VISIBLE);
        // No rows in the list and the searchRepeat view gone.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.searchNewsList)).getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.searchRepeat).getVisibility());
    }

    /**
     * Used to ask the cache whether the Space tag was pinned and to unpin it after each test.
     */
    private static final TagItem SPACE = new TagItem("rian", "space", "Space", null);

    /** The pins live in a process-wide cache, which the tests of this class share. */
    @After
    public void unpinAll() {
        // Removes Space and the ten tags t0 to t9 that anEleventhPinIsRefused adds, so no test
        // starts with pins left over.
        TagsSearchCache.INSTANCE.removePinnedTag(SPACE);
        for (int i = 0; i < 10; i++) TagsSearchCache.INSTANCE.removePinnedTag(new TagItem("rian", "t" + i, "T" + i, null));
    }

    private static TextView findShown(View view, String text) {
        // Only a shown TextView with exactly this text matches; the search goes depth first and
        // returns the first match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findShown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Searches for "space" and answers the tag Space of the tags found, as the results show it. */
    private static TextView spaceTagOfSearch(Sp21SearchActivity search) throws InterruptedException {
        RecyclerView list = search.findViewById(R.id.searchNewsList);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("space", true);
        // Waits for at least two rows with a SearchTagsArticle at position 1, the found-tags row
        // right after the first.
        AppTestSupport.waitUntil("the tags found", () -> list.getAdapter().getItemCount() + " rows", () -> list.getAdapter().getItemCount() > 1 && ((FeedAdapter) list.getAdapter()).getItem(1) instanceof SearchTagsArticle);
        // Scrolling and idling lay out row 1 so its holder exists.
        list.scrollToPosition(1);
        ShadowLooper.idleMainLooper();
        TextView tag = findShown(list.findViewHolderForAdapterPosition(1).itemView, "Space");
        // On failure the message lists the rows' texts through ProgramFragmentTest.rowTexts.
        assertTrue("no tag Space in " + ProgramFragmentTest.rowTexts(list), tag != null);
        return tag;
    }

    @Test
    public void longPressPinsATagThatTheNewsTabShowsOnItsNextLoad() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sp21SearchActivity search = Robolectric.buildActivity(Sp21SearchActivity.class, openSearchIntent(main)).setup().get();
        // performLongClick returns true when a long-click listener handled it.
        assertTrue(spaceTagOfSearch(search).performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is the one that pins the tag here; idling lets the result reach the
        // cache.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(TagsSearchCache.INSTANCE.wasTagPinned(SPACE));

        // A new MainActivity loads the News list afresh, so the pin has to come from the shared
        // cache.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) next.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_news);
        ShadowLooper.idleMainLooper();
        RecyclerView articles = next.findViewById(R.id.articlesList);
        ListOfArticlesAdapter adapter = (ListOfArticlesAdapter) articles.getAdapter();
        // The pinned-tags row is expected second in the News list.
        AppTestSupport.waitUntil("the pinned tags row second in the News list", () -> adapter.getItemCount() + " rows", () -> adapter.getItemCount() > 1 && adapter.getItem(1) instanceof PinsFeedItem);
        articles.scrollToPosition(1);
        ShadowLooper.idleMainLooper();
        assertTrue(findShown(articles.findViewHolderForAdapterPosition(1).itemView, "Space") != null);
    }

    @Test
    public void anEleventhPinIsRefused() throws Exception {
        // Fills the cache to ten pins before the search screen opens.
        for (int i = 0; i < 10; i++) TagsSearchCache.INSTANCE.addPinnedTag(new TagItem("rian", "t" + i, "T" + i, null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sp21SearchActivity search = Robolectric.buildActivity(Sp21SearchActivity.class, openSearchIntent(main)).setup().get();
        assertTrue(spaceTagOfSearch(search).performLongClick());
        // The eleventh pin is refused with the limit toast and no dialog, and the cache keeps ten
        // pins without Space.
        assertEquals(search.getString(R.string.pinned_tags_limit_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(10, TagsSearchCache.INSTANCE.getNumberPinnedTags());
        assertTrue(!TagsSearchCache.INSTANCE.wasTagPinned(SPACE));
    }
}
