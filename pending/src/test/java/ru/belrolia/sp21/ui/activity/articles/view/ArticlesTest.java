package ru.belrolia.sp21.ui.activity.articles.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader5.activity.MainActivity;
import ru.belrolia.reader5.activity.SplashActivity;
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter;
import stubs.server.StubServer;

/**
 * Reading an article: a feed item opens Sp21ArticlesActivity with the intent that
 * NavigationBaseActivity.runArticlesActivity builds; the pager shows the article's title and body
 * and moves to the next one; the menu shares, copies and opens the article's url; a single article
 * loads from the server, and an unknown id offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class ArticlesTest {

    private StubServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty(StubServer.HANDSHAKE_URL_PROPERTY, server.handshakeUrl());
        System.setProperty(StubServer.COUNTER_URL_PROPERTY, server.counterUrl());
        app = RuntimeEnvironment.getApplication();
        // a device has one; the read counter's hits carry it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // the classes outlive a test: drop the previous test's handshake and kept articles
        AppConfig.clearCachedHandshake();
        ApiEngineHelper.getInstance().clearArticlesCache(app);
    }

    @After
    public void stopServer() {
        server.stop();
        GlobalContext.INSTANCE.stop();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    private Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Launcher -> splash (handshake from the stand-in) -> MainActivity. */
    private MainActivity launchMain() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return main;
    }

    private Sp21ArticlesActivity startArticles() throws InterruptedException {
        Intent intent = nextStarted();
        assertEquals(Sp21ArticlesActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Sp21ArticlesActivity.class, intent).setup().get();
    }

    private static Fragment page(Sp21ArticlesActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.articlesPager + ":" + position);
    }

    private static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        if (view instanceof TextView) {
            result.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result;
    }

    private static boolean shows(Fragment fragment, String text) {
        if (fragment == null || fragment.getView() == null) {
            return false;
        }
        for (String shown : texts(fragment.getView())) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The News tab's list (On Air's list has the same id). */
    private static RecyclerView feedList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ListOfArticlesAdapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = feedList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The News tab's feed "main"; a tap on its first article. */
    private Sp21ArticlesActivity openFromFeed() throws InterruptedException {
        MainActivity main = launchMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_news);
        ShadowLooper.idleMainLooper();
        int[] first = {-1};
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            ListOfArticlesAdapter adapter = (list[0] = feedList(main.getWindow().getDecorView())) == null
                    ? null : (ListOfArticlesAdapter) list[0].getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) instanceof ArticleShort) {
                    first[0] = i;
                    return list[0].findViewHolderForAdapterPosition(i) != null;
                }
            }
            return false;
        });
        RecyclerView feed = list[0];
        String title = ((ArticleShort) ((ListOfArticlesAdapter) feed.getAdapter()).getItem(first[0])).getTitle();
        feed.findViewHolderForAdapterPosition(first[0]).itemView.performClick();
        Sp21ArticlesActivity activity = startArticles();
        waitUntil(() -> shows(page(activity, activity.binding.articlesPager.getCurrentItem()), title));
        return activity;
    }

    @Test
    public void feedItemOpensArticleWithBodyAndPagerMovesToNext() throws Exception {
        Sp21ArticlesActivity activity = openFromFeed();
        String firstId = activity.getArticleId();
        int at = activity.binding.articlesPager.getCurrentItem();
        RecyclerView list = page(activity, at).getView().findViewById(R.id.articleBestList);
        // headline, date, lead and the article's own blocks
        assertTrue(list.getAdapter().getItemCount() > 4);
        // the body's last text block, at the end of the list
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> shows(page(activity, at), "More details will follow."));

        activity.binding.articlesPager.setCurrentItem(at + 1);
        String second = activity.getArticleTitle();
        waitUntil(() -> shows(page(activity, at + 1), second));
        assertTrue(!firstId.equals(activity.getArticleId()));
    }

    @Test
    public void menuSharesCopiesAndOpensTheArticleUrl() throws Exception {
        Sp21ArticlesActivity activity = openFromFeed();
        String url = activity.getArticleUrl();
        assertNotNull(url);

        shadowOf(activity).clickMenuItem(R.id.action_article_share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(url));

        shadowOf(activity).clickMenuItem(R.id.action_ref_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_open_in_web);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    /** A linked article as NavigationBaseActivity.showOneArticle opens it. */
    private Sp21ArticlesActivity openOne(MainActivity main, String id) throws InterruptedException {
        Bundle args = new Bundle();
        args.putString("ArticleId", id);
        args.putString("Issuer", "rian");
        args.putString("Url", server.baseUrl() + "/pages/articles/" + id);
        args.putString("Title", id);
        main.showOneArticle(args);
        return startArticles();
    }

    @Test
    public void oneArticleLoadsFromServerAndUnknownIdOffersRetry() throws Exception {
        MainActivity main = launchMain();
        Sp21ArticlesActivity one = openOne(main, "a02");
        Fragment fragment = one.getOneArticleFragment();
        waitUntil(() -> shows(fragment, "Stock index closes higher"));

        Sp21ArticlesActivity unknown = openOne(main, "no-such-article");
        String failed = unknown.getString(R.string.fail_loading_article_snackbar_message);
        waitUntil(() -> texts(unknown.getWindow().getDecorView()).contains(failed));
        assertTrue(texts(unknown.getWindow().getDecorView()).contains(unknown.getString(R.string.try_again)));
        RecyclerView list = unknown.getOneArticleFragment().getView().findViewById(R.id.articleBestList);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
