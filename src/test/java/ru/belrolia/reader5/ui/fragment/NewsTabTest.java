package ru.belrolia.reader5.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.AppTestSupport.nextStarted;
import static testutil.AppTestSupport.startServer;
import static testutil.AppTestSupport.stop;
import static testutil.AppTestSupport.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.PinsFeedItem;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.event.UpdatePinnedTagsEvent;
import ru.belrolia.reader5.activity.MainActivity;
import ru.belrolia.reader5.activity.SplashActivity;
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter;
import ru.belrolia.reader5.data.search.TagsSearchCache;
import stubs.server.StubServer;

/**
 * The News tab: the launcher's way to MainActivity, then the bottom bar's News item, which shows
 * ListOfArticlesFragment with feed "main" from the stand-in server: first page, next page on
 * scrolling to the end, pull to refresh back to the first page; a failed fetch shows the reload
 * view, whose button retries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class NewsTabTest {

    private StubServer server;

    /** The engine's block cache lives as long as the JVM: each test starts with it empty. */
    @Before
    public void clearEngineCache() {
        ApiEngineHelper.getInstance().clearArticlesCache(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        stop(server);
    }

    /**
     * Launcher -> splash (handshake from the stand-in) -> MainActivity -> News tab; the given
     * number of feed block requests fail with a server error.
     */
    private RecyclerView openNewsTab(int failingFetches) throws Exception {
        server = startServer();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(app)).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        if (failingFetches > 0) {
            server.failNext("/articles", failingFetches);
        }
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_news);
        ShadowLooper.idleMainLooper();
        return main.findViewById(R.id.articlesList);
    }

    /** The titles of the articles that the list holds, in order (stand-in rows excluded). */
    private static List<String> articleTitles(RecyclerView list) {
        ListOfArticlesAdapter adapter = (ListOfArticlesAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof ArticleShort) {
                titles.add(((ArticleShort) adapter.getItem(i)).getTitle());
            }
        }
        return titles;
    }

    /** The server's titles of feed "main" (list "main"), newest first, as the block asks them. */
    private List<String> serverTitles() {
        List<JsonObject> main = new ArrayList<>();
        for (JsonElement e : server.getData().get("articles").getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.getAsJsonArray("lists").toString().contains("\"main\"")) main.add(a);
        }
        main.sort((a, b) -> Long.compare(b.get("publishedAt").getAsLong(), a.get("publishedAt").getAsLong()));
        List<String> titles = new ArrayList<>();
        for (JsonObject a : main) titles.add(a.get("title").getAsString());
        return titles;
    }

    private static List<String> shownTexts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void newsTabListsFeedPagesOnScrollAndRefreshesToFirstPage() throws Exception {
        RecyclerView list = openNewsTab(0);
        List<String> expected = serverTitles();
        assertEquals(10, expected.size());

        // first page: the block's limit of 6, newest first, the rows showing their titles
        waitUntil("the first page of 6", () -> articleTitles(list), () -> articleTitles(list).size() == 6);
        assertEquals(expected.subList(0, 6), articleTitles(list));
        assertTrue(shownTexts(list, new ArrayList<>()).contains(expected.get(0)));

        // scrolling to the end binds the footer, which asks for the next page
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("the next page, 10 in all", () -> articleTitles(list), () -> articleTitles(list).size() == 10);
        assertEquals(expected, articleTitles(list));

        // pull to refresh fetches the first page again
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil("the refreshed first page", () -> articleTitles(list), () -> articleTitles(list).size() == 6 && !swipe.isRefreshing());
        assertEquals(expected.subList(0, 6), articleTitles(list));
    }

    @Test
    public void serverErrorShowsReloadViewAndRetryFillsTheList() throws Exception {
        RecyclerView list = openNewsTab(1);
        View reload = ((View) list.getParent().getParent()).findViewById(R.id.articlesListRepeat);
        waitUntil("the reload view or the first page", () -> reload.getVisibility() == View.VISIBLE || articleTitles(list).size() == 6);
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        reload.findViewById(R.id.try_reload_center_container_view).performClick();
        assertEquals(View.GONE, reload.getVisibility());
        waitUntil("the first page after the retry", () -> articleTitles(list), () -> articleTitles(list).size() == 6);
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void pinnedTagsRowComesSecondOnPinAndGoesWithTheLastUnpin() throws Exception {
        RecyclerView list = openNewsTab(0);
        waitUntil("the first page of 6", () -> articleTitles(list), () -> articleTitles(list).size() == 6);
        ListOfArticlesAdapter adapter = (ListOfArticlesAdapter) list.getAdapter();
        int rows = adapter.getItemCount();

        // what the tag's long-press dialog does on "pin"
        TagItem tag = new TagItem("rian", "space", "Space", null);
        TagsSearchCache.INSTANCE.addPinnedTag(tag);
        TagsSearchCache.INSTANCE.savePinnedTags();
        new UpdatePinnedTagsEvent(tag, true).post();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(rows + 1, adapter.getItemCount());
        assertTrue(adapter.getItem(1) instanceof PinsFeedItem);
        list.scrollToPosition(1);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(shownTexts(row, new ArrayList<>()).toString(), shownTexts(row, new ArrayList<>()).contains("Space"));

        // and on "unpin": the emptied row leaves the list
        TagsSearchCache.INSTANCE.removePinnedTag(tag);
        TagsSearchCache.INSTANCE.savePinnedTags();
        new UpdatePinnedTagsEvent(tag, false).post();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(rows, adapter.getItemCount());
        assertTrue(adapter.getItem(1) instanceof ArticleShort);
    }

    /** A tag pinned while the list is empty (its fetch failed) becomes the list's only row. */
    @Test
    public void pinningATagWhileTheListIsEmptyAddsThePinnedRow() throws Exception {
        RecyclerView list = openNewsTab(1);
        View reload = ((View) list.getParent().getParent()).findViewById(R.id.articlesListRepeat);
        waitUntil("the reload view", () -> reload.getVisibility() == View.VISIBLE);
        ListOfArticlesAdapter adapter = (ListOfArticlesAdapter) list.getAdapter();

        TagItem tag = new TagItem("rian", "space", "Space", null);
        TagsSearchCache.INSTANCE.addPinnedTag(tag);
        TagsSearchCache.INSTANCE.savePinnedTags();
        new UpdatePinnedTagsEvent(tag, true).post();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, adapter.getItemCount());
        assertTrue(adapter.getItem(0) instanceof PinsFeedItem);

        TagsSearchCache.INSTANCE.removePinnedTag(tag);
        TagsSearchCache.INSTANCE.savePinnedTags();
    }

    @Test
    public void aFailingNextPageIsAskedOnceAndItsRowAsksAgainAfterTheFailuresEnd() throws Exception {
        RecyclerView list = openNewsTab(0);
        waitUntil("the first page of 6", () -> articleTitles(list), () -> articleTitles(list).size() == 6);
        ListOfArticlesAdapter adapter = (ListOfArticlesAdapter) list.getAdapter();
        server.failNext("/articles", 40);

        // the footer bound at the end asks for the page; it fails and the list comes back with its row
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitUntil("the failed next page's row", () -> server.failuresLeft("/articles"),
                () -> server.failuresLeft("/articles") < 40 && !adapter.getNextPageItem().isInProgress());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertTrue("requests after the failed page: " + (40 - server.failuresLeft("/articles")), server.failuresLeft("/articles") >= 38);
        assertEquals(6, articleTitles(list).size());

        // the failures over, the "load more" row asks again and brings page 2
        server.failNext("/articles", 0);
        list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView.performClick();
        waitUntil("the next page, 10 in all", () -> articleTitles(list), () -> articleTitles(list).size() == 10);
    }
}
