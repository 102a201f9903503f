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
import com.ArticleLoader;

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
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.IArticle;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader5.activity.MainActivity;
import stubs.server.StubServer;

/**
 * Reading an article: a feed item opens Sp21ArticlesActivity with the intent that
 * NavigationBaseActivity.runArticlesActivity builds; the pager shows the article's title and body
 * and moves to the next one; the menu shares, copies and opens the article's url; a single article
 * loads from the server, and an unknown id shows the reload view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class ArticlesTest {

    private StubServer server;
    private Application app;

    @Before
    public void loadHandshake() throws Exception {
        server = StubServer.start(0);
        System.setProperty(StubServer.HANDSHAKE_URL_PROPERTY, server.handshakeUrl());
        System.setProperty(StubServer.COUNTER_URL_PROPERTY, server.counterUrl());
        app = RuntimeEnvironment.getApplication();
        // a device has one; the read counter's hits carry it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // the class outlives a test: drop the handshake of the previous test's server
        AppConfig.clearCachedHandshake();
        onWorker(AppConfig::fetchHandshake);
        assertTrue(AppConfig.hasHandshake());
    }

    @After
    public void stopServer() {
        server.stop();
        GlobalContext.INSTANCE.stop();
    }

    private static void onWorker(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    static Fragment DBG;
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end && DBG != null) { System.out.println("DBG texts " + texts(DBG.getView())); RecyclerView l = DBG.getView().findViewById(R.id.articleBestList); System.out.println("DBG count " + l.getAdapter().getItemCount() + " children " + l.getChildCount() + " h=" + l.getHeight() + " reload " + DBG.getView().findViewById(R.id.reloadArticleLayout).getVisibility()); }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    /** The feed "main" loaded as the feed screen loads it; its articles in order. */
    private List<ArticleShort> loadMainFeed(Feed feed) throws InterruptedException {
        onWorker(() -> ArticleLoader.getInstance().showFeed(feed.getId(), 1));
        List<ArticleShort> items = new ArrayList<>();
        Runnable read = () -> {
            ArticleBundle bundle = ApiEngineHelper.getInstance().getShortArticlesFromCache(feed.getBlocks().get(0).getComplexId());
            for (IArticle article : bundle == null ? new ArrayList<IArticle>() : bundle.getList()) {
                if (article instanceof ArticleShort) {
                    items.add((ArticleShort) article);
                }
            }
        };
        long end = System.currentTimeMillis() + 15000;
        while (items.isEmpty()) {
            if (System.currentTimeMillis() >= end) waitUntil(() -> false);
            assertTrue("feed not loaded", System.currentTimeMillis() < end);
            Thread.sleep(50);
            onWorker(read);
        }
        return items;
    }

    /** The intent that MainActivity (a NavigationBaseActivity) starts for an article. */
    private Intent startedBy(java.util.function.Consumer<MainActivity> call) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        call.accept(main);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Sp21ArticlesActivity.class.getName(), started.getComponent().getClassName());
        return started;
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

    private Sp21ArticlesActivity openFromFeed() throws InterruptedException {
        Feed feed = AppConfig.findFeedById("main");
        List<ArticleShort> items = loadMainFeed(feed);
        Intent intent = startedBy(main -> main.runArticlesActivity(items.get(0), feed));
        Sp21ArticlesActivity activity = Robolectric.buildActivity(Sp21ArticlesActivity.class, intent).setup().get();
        waitUntil(() -> shows(page(activity, 0), items.get(0).getTitle()));
        return activity;
    }

    @Test
    public void feedItemOpensArticleWithBodyAndPagerMovesToNext() throws Exception {
        Sp21ArticlesActivity activity = openFromFeed();
        String firstId = activity.getArticleId();
        RecyclerView list = page(activity, 0).getView().findViewById(R.id.articleBestList);
        // headline, date, lead and the article's own blocks
        assertTrue(list.getAdapter().getItemCount() > 4);
        assertTrue(shows(page(activity, 0), "Deputies discussed the draft"));

        activity.binding.articlesPager.setCurrentItem(1);
        String second = activity.getArticleTitle();
        waitUntil(() -> shows(page(activity, 1), second));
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

    private Sp21ArticlesActivity openOne(String id) {
        Bundle args = new Bundle();
        args.putString("ArticleId", id);
        args.putString("Issuer", "rian");
        args.putString("Url", server.baseUrl() + "/pages/articles/" + id);
        args.putString("Title", id);
        Intent intent = startedBy(main -> main.showOneArticle(args));
        return Robolectric.buildActivity(Sp21ArticlesActivity.class, intent).setup().get();
    }

    @Test
    public void oneArticleLoadsFromServerAndUnknownIdOffersRetry() throws Exception {
        Sp21ArticlesActivity one = openOne("a02");
        Fragment fragment = one.getOneArticleFragment();
        waitUntil(() -> shows(fragment, "Stock index closes higher"));

        Sp21ArticlesActivity unknown = openOne("no-such-article");
        String failed = unknown.getString(R.string.fail_loading_article_snackbar_message);
        waitUntil(() -> texts(unknown.getWindow().getDecorView()).contains(failed));
        assertTrue(texts(unknown.getWindow().getDecorView()).contains(unknown.getString(R.string.try_again)));
        RecyclerView list = unknown.getOneArticleFragment().getView().findViewById(R.id.articleBestList);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
