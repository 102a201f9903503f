/*
 * Checks favourites across the article screen, FavoritesActivity and the favourites' pager, using
 * the server and app from the WithHandshake base class. The engine's favourites outlive a single
 * test, so one test clears them first and the limit test counts from what is already stored.
 * Engine calls that may block run through onWorker, off the main thread. The menu helper finds the
 * article toolbar's menu by searching the view tree, since it appears only after an asynchronous
 * load. swipeCallback reaches the list's swipe handler through reflection so a swipe can be fed to
 * it without a gesture.
 */
package ru.belrolia.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.nextStarted;
import static testutil.AppTestSupport.waitUntil;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.FavoriteClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.IArticle;
import ru.belrolia.reader4.event.favorite.FavoriteBundle;
import ru.belrolia.reader5.fragment.ArticleFragmentBest;
import ru.belrolia.sp21.ui.activity.articles.view.Sp21ArticlesActivity;
import testutil.WithHandshake;

/**
 * Favorites: the article screen's menu adds the open article, the favorites screen (opened by the
 * favorites button) lists it and a swipe removes it; a tapped row opens the favourites' pager at its
 * article, without the spinner, and the next page is the next favourite; at the engine's limit one
 * more is refused and the menu offers no add.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class FavoritesTest extends WithHandshake {

    /**
     * Runs the work on a new single-thread executor and waits at most 15 seconds. A failure inside
     * the work, including an assertion, comes back wrapped in an ExecutionException, and running
     * out of time raises TimeoutException. Either one fails the test.
     */
    static <T> T onWorker(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get(15, TimeUnit.SECONDS);
    }

    /** The article screen as NavigationBaseActivity.runArticlesActivity opens one article. */
    private Sp21ArticlesActivity openArticle(String issuer, String id) {
        // The article_parent_source of 0 marks an article opened on its own. A page opened from
        // the favourites list carries 30 instead.
        Bundle extras = new Bundle();
        extras.putString("Url", server.baseUrl() + "/articles/" + id);
        extras.putInt("article_parent_source", 0);
        extras.putBoolean("is_one_article", true);
        extras.putString("ArticleId", id);
        extras.putString("Issuer", issuer);
        Intent intent = new Intent(app, Sp21ArticlesActivity.class).putExtras(extras);
        return Robolectric.buildActivity(Sp21ArticlesActivity.class, intent).setup().get();
    }

    /** The options menu as the article screen's toolbar (its support action bar) holds it. */
    static Menu menu(android.app.Activity activity) {
        // Searches breadth first from the decor view and returns the first Toolbar's menu. It
        // returns null when there is none yet, which is why the waits check for null.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            if (view instanceof androidx.appcompat.widget.Toolbar) {
                return ((androidx.appcompat.widget.Toolbar) view).getMenu();
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    @Test
    public void addFromArticleListAndRemoveBySwipe() throws Exception {
        Sp21ArticlesActivity article = openArticle("rian", "a01");
        waitUntil("the article menu's add item", () -> menu(article) != null && menu(article).findItem(R.id.menu_action_toolbar_add_favourite) != null);

        // Performs the add item directly on the menu. The item then switches to remove, and the
        // engine must report a01 as a favourite.
        assertTrue(menu(article).performIdentifierAction(R.id.menu_action_toolbar_add_favourite, 0));
        waitUntil("the article menu's remove item", () -> menu(article).findItem(R.id.menu_action_toolbar_remove_favourite) != null);
        assertNull(menu(article).findItem(R.id.menu_action_toolbar_add_favourite));
        assertTrue(ApiEngineHelper.getInstance().isFavoriteIfValid(article, "rian", "a01"));

        // The listener starts FavoritesActivity from whatever view it is given. The start is read
        // back from the application's shadow.
        new FavoriteClickListener().onClick(article.getWindow().getDecorView());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), started.getComponent().getClassName());
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, started).setup().get();
        waitUntil("the favorites list with 1 article", () -> list(favorites) != null && list(favorites).getAdapter().getItemCount() == 1);
        RecyclerView list = list(favorites);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);

        // Hands the first row to the swipe callback as a left swipe. The adapter drops the row at
        // once, while the engine's removal is waited for.
        swipeCallback(list).onSwiped(row, ItemTouchHelper.LEFT);
        assertEquals(0, list.getAdapter().getItemCount());
        waitUntil("the swiped article to leave the favorites", () -> !ApiEngineHelper.getInstance().isFavoriteIfValid(favorites, "rian", "a01"));
    }

    @Test
    public void aTappedFavouriteOpensWithItsArticleAndTheNextPageIsTheNextFavourite() throws Exception {
        ApiEngineHelper engine = ApiEngineHelper.getInstance();
        // Every stored favourite is removed, then a01 and a02 are added in that order, so a02
        // becomes the newest. The combined result of the two adds is returned but not checked.
        onWorker(() -> {
            // the engine's favourites outlive a test: only a01 and a02 are kept
            FavoriteBundle saved = new FavoriteBundle();
            engine.fetchFavoriteArticles(app, saved);
            for (IArticle kept : saved.getList()) {
                engine.removeFavoriteIfValid(app, ((ArticleShort) kept).getIssuer(), ((ArticleShort) kept).getId());
            }
            return engine.addFavoriteIfValid(app, "rian", "a01") && engine.addFavoriteIfValid(app, "rian", "a02");
        });
        Sp21ArticlesActivity article = openArticle("rian", "a03");
        new FavoriteClickListener().onClick(article.getWindow().getDecorView());
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitUntil("the favorites list with 2 articles", () -> list(favorites) != null && list(favorites).getAdapter().getItemCount() == 2);
        RecyclerView list = list(favorites);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // the newest first: a02
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = nextStarted(app);
        // A page opened from the favourites list carries 30 as its parent source. The pager must
        // open on the tapped article without showing its spinner.
        assertEquals(30, started.getIntExtra("article_parent_source", 0));
        Sp21ArticlesActivity pager = Robolectric.buildActivity(Sp21ArticlesActivity.class, started).setup().get();
        waitUntil("the pager on a02", () -> "a02".equals(pager.getArticleId()));
        assertFalse(pager.binding.progressLayout.progressView.isShown());

        // Page 1 of the pager holds the next favourite, a01.
        pager.binding.articlesPager.setCurrentItem(1);
        waitUntil("the pager on a01", () -> "a01".equals(pager.getArticleId()));
    }

    @Test
    public void atTheLimitOneMoreIsRefusedAndNotOffered() throws Exception {
        ApiEngineHelper engine = ApiEngineHelper.getInstance();
        int limit = engine.getLimitFavoriteArticles();
        ReaderApp app = ReaderApp.getInstance();
        onWorker(() -> {
            // Fills the favourites from the current count up to the limit with ids saved<i>. For
            // example, with a limit of 3 and one favourite stored, saved1 and saved2 are added. A
            // further add of a02 must then fail.
            for (int i = engine.getFavoriteArticlesCount(app); i < limit; i++) {
                assertTrue(engine.addFavoriteIfValid(app, "rian", "saved" + i));
            }
            assertFalse(engine.addFavoriteIfValid(app, "rian", "a02"));
            return null;
        });
        assertEquals(limit, engine.getFavoriteArticlesCount(app));
        assertFalse(engine.isFavoriteIfValid(app, "rian", "a02"));

        Sp21ArticlesActivity article = openArticle("rian", "a02");
        // The share item shows that the menu has been built. Only then is the absence of both the
        // add and remove items meaningful.
        waitUntil("the article menu's share item", () -> menu(article) != null && menu(article).findItem(R.id.action_article_share) != null);
        assertNull(menu(article).findItem(R.id.menu_action_toolbar_add_favourite));
        assertNull(menu(article).findItem(R.id.menu_action_toolbar_remove_favourite));
    }

    private static RecyclerView list(FavoritesActivity activity) {
        return activity.findViewById(R.id.articlesList);
    }

    /**
     * An ItemTouchHelper attaches itself to the list as an item decoration, so the decorations are
     * scanned for it. Its private mCallback field is then read.
     */
    private static ItemTouchHelper.Callback swipeCallback(RecyclerView list) throws ReflectiveOperationException {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no swipe helper on the favorites list");
    }

    @Test
    public void theShownPageIsResumedAgainWhenTheFavouritesArriveOnceMore() throws Exception {
        ApiEngineHelper engine = ApiEngineHelper.getInstance();
        // Makes sure at least one favourite exists, so the list has a row to tap.
        onWorker(() -> engine.addFavoriteIfValid(app, "rian", "a01"));
        Sp21ArticlesActivity article = openArticle("rian", "a03");
        new FavoriteClickListener().onClick(article.getWindow().getDecorView());
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitUntil("the favorites list", () -> list(favorites) != null && list(favorites).getAdapter().getItemCount() > 0);
        RecyclerView list = list(favorites);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Sp21ArticlesActivity pager = Robolectric.buildActivity(Sp21ArticlesActivity.class, nextStarted(app)).setup().get();
        waitUntil("the pager's page resumed", () -> resumedPage(pager) != null);

        // Delivers the pager's own articles again as a new FavoriteBundle. The page already shown
        // must still be resumed after the adapter takes the same list again.
        FavoriteBundle again = new FavoriteBundle();
        again.setList(new ArrayList<>(pager.getPagerAdapter().getOriginalArticles()));
        pager.onEventMainThread(again);
        assertTrue(resumedPage(pager) != null);
    }

    /**
     * Returns the first ArticleFragmentBest that is resumed, or null if none is.
     */
    private static Fragment resumedPage(Sp21ArticlesActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ArticleFragmentBest && fragment.isResumed()) {
                return fragment;
            }
        }
        return null;
    }
}
