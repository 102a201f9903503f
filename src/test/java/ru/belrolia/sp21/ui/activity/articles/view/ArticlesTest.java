package ru.belrolia.sp21.ui.activity.articles.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.list;
import static testutil.AppTestSupport.nextStarted;
import static testutil.AppTestSupport.row;
import static testutil.AppTestSupport.stopAndClear;
import static testutil.AppTestSupport.waitUntil;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.AppConfig;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.Media;
import ru.belrolia.reader5.activity.GalleryActivity;
import ru.belrolia.reader5.activity.BestTagActivity;
import ru.belrolia.reader5.activity.MainActivity;
import ru.belrolia.reader5.activity.SplashActivity;
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter;
import ru.belrolia.reader5.holder.article.ArticleMediaItemHolder;
import ru.belrolia.reader5.ui.activity.WebYoutubeActivity;
import stubs.server.StubServer;
import testutil.AppTestSupport;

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
        server = AppTestSupport.startServer();
        System.setProperty(StubServer.RELAP_URL_PROPERTY, server.relapUrl());
        System.setProperty(StubServer.ENGAGEYA_URL_PROPERTY, server.engageyaUrl());
        app = RuntimeEnvironment.getApplication();
        // a phone tapped by a finger is in touch mode (performClick alone leaves it out, and then the
        // article's clickable cover takes the focus and its list scrolls the headline away)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // a device has one; the read counter's hits carry it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // the classes outlive a test: drop the previous test's handshake and kept articles
        AppConfig.clearCachedHandshake();
        ApiEngineHelper.getInstance().clearArticlesCache(app);
    }

    @After
    public void stopServer() throws Exception {
        stopAndClear(server);
    }

    /** Launcher -> splash (handshake from the stand-in) -> MainActivity. */
    private MainActivity launchMain() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(app)).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return main;
    }

    /** The article screen that startArticles started last. */
    private ActivityController<Sp21ArticlesActivity> articles;

    private Sp21ArticlesActivity startArticles() throws InterruptedException {
        Intent intent = nextStarted(app);
        assertEquals(Sp21ArticlesActivity.class.getName(), intent.getComponent().getClassName());
        return (articles = Robolectric.buildActivity(Sp21ArticlesActivity.class, intent).setup()).get();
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

    private static Object pageTexts(Sp21ArticlesActivity activity, int position) {
        Fragment page = page(activity, position);
        return page == null || page.getView() == null ? "no page " + position : texts(page.getView());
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

    /** The News tab's feed "main"; a tap on its first article. */
    private Sp21ArticlesActivity openFromFeed() throws InterruptedException {
        MainActivity main = launchMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_news);
        ShadowLooper.idleMainLooper();
        int[] first = {-1};
        RecyclerView[] list = new RecyclerView[1];
        waitUntil("the feed list's first article", () -> list[0] == null ? "no feed list"
                : list[0].getAdapter().getItemCount() + " items", () -> {
            ListOfArticlesAdapter adapter = (list[0] = list(main.getWindow().getDecorView(), ListOfArticlesAdapter.class)) == null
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
        waitUntil("the page showing " + title, () -> pageTexts(activity, activity.binding.articlesPager.getCurrentItem()),
                () -> shows(page(activity, activity.binding.articlesPager.getCurrentItem()), title));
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
        // the loaded article has no spinner left over it
        assertFalse(((View) list.getParent()).findViewById(R.id.loadingProgressView).isShown());
        // the body's last text block, at the end of the list
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("the body's last block", () -> pageTexts(activity, at), () -> shows(page(activity, at), "More details will follow."));

        activity.binding.articlesPager.setCurrentItem(at + 1);
        String second = activity.getArticleTitle();
        waitUntil("the next page showing " + second, () -> pageTexts(activity, at + 1), () -> shows(page(activity, at + 1), second));
        assertTrue(!firstId.equals(activity.getArticleId()));
    }

    /** A page that leaves the pager's range (its view destroyed) and comes back shows its article, not its spinner. */
    @Test
    public void pageThatComesBackShowsItsArticleAgain() throws Exception {
        Sp21ArticlesActivity activity = openFromFeed();
        int at = activity.binding.articlesPager.getCurrentItem();
        String title = activity.getArticleTitle();
        activity.binding.articlesPager.setCurrentItem(at + 2, false);
        waitUntil("the first page's view destroyed", () -> pageTexts(activity, at), () -> page(activity, at).getView() == null);
        activity.binding.articlesPager.setCurrentItem(at, false);
        waitUntil("the page showing " + title + " again", () -> pageTexts(activity, at), () -> shows(page(activity, at), title));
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

        // the nav panel's share, shown for an article with a url, sends it too
        View navShare = activity.findViewById(R.id.nav_panel_share_button);
        assertTrue(navShare.isShown());
        navShare.performClick();
        send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(url));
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
        waitUntil("the one article's title", () -> fragment.getView() == null ? "no view" : texts(fragment.getView()),
                () -> shows(fragment, "Stock index closes higher"));

        Sp21ArticlesActivity unknown = openOne(main, "no-such-article");
        String failed = unknown.getString(R.string.fail_loading_article_snackbar_message);
        waitUntil("the failure message", () -> texts(unknown.getWindow().getDecorView()),
                () -> texts(unknown.getWindow().getDecorView()).contains(failed));
        assertTrue(texts(unknown.getWindow().getDecorView()).contains(unknown.getString(R.string.try_again)));
        RecyclerView list = unknown.getOneArticleFragment().getView().findViewById(R.id.articleBestList);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void galleryAndYoutubeBlocksOpenTheGalleryAndThePlayer() throws Exception {
        Sp21ArticlesActivity article = openOne(launchMain(), "a03");
        RecyclerView list = article.getOneArticleFragment().getView().findViewById(R.id.articleBestList);

        // the gallery's first photo (media type image: view type 30) opens the gallery at it
        row(list, 30).findViewById(R.id.media_image_view).performClick();
        Intent gallery = nextStarted(app);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(0, gallery.getIntExtra("position", -1));
        assertEquals(4, ((List<?>) gallery.getSerializableExtra("mDatas")).size());

        // the YouTube card (view type 70) opens the web player with the video's id
        row(list, 70).findViewById(R.id.item_youtube_body_preview).performClick();
        Intent player = nextStarted(app);
        assertEquals(WebYoutubeActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("M7lc1UVf-VE", player.getStringExtra("YOUTUBE_ID"));
    }

    /** The body's tags block (view type 360) shows the article's tags; a tap opens that tag's screen. */
    @Test
    public void tagsBlockShowsTheTagsAndATapOpensTheTagScreen() throws Exception {
        Sp21ArticlesActivity article = openOne(launchMain(), "a01");
        RecyclerView list = article.getOneArticleFragment().getView().findViewById(R.id.articleBestList);
        View tags = row(list, 360);
        assertTrue(texts(tags).toString(), texts(tags).contains("Elections") && texts(tags).contains("Parliament"));
        View elections = null;
        for (View tag : tags.getTouchables()) {
            if (tag instanceof TextView && "Elections".equals(((TextView) tag).getText().toString())) {
                elections = tag;
            }
        }
        elections.performClick();
        assertEquals(BestTagActivity.class.getName(), nextStarted(app).getComponent().getClassName());
    }

    /** The rows of that view type now in the list. */
    private static int rowsOf(RecyclerView list, int viewType) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            count += list.getAdapter().getItemViewType(i) == viewType ? 1 : 0;
        }
        return count;
    }

    /**
     * The body's side note (view type 290) shows its title and body; its read-more opens the note in
     * the bottom sheet, which the screen closes when it stops.
     */
    @Test
    public void sideNoteShowsAndItsReadMoreOpensTheSheet() throws Exception {
        Sp21ArticlesActivity article = openOne(launchMain(), "a09");
        RecyclerView list = article.getOneArticleFragment().getView().findViewById(R.id.articleBestList);
        View note = row(list, 290);
        assertTrue(texts(note).toString(), texts(note).contains("Background"));
        note.findViewById(R.id.incision_view_read_also_text_view).performClick();
        Fragment[] sheet = new Fragment[1];
        waitUntil("the side note's sheet", () -> sheet[0] == null ? "no sheet" : texts(sheet[0].getView()),
                () -> shows(sheet[0] = article.getSupportFragmentManager().findFragmentByTag("incision_dialog"),
                        "The topic was first discussed two years ago."));
        articles.pause().stop();
    }

    /** The body's linked article (view type 20) shows its date (publishedAt 1717401600 s: 3 June 2024). */
    @Test
    public void linkedArticleShowsItsDate() throws Exception {
        Sp21ArticlesActivity article = openOne(launchMain(), "a10");
        RecyclerView list = article.getOneArticleFragment().getView().findViewById(R.id.articleBestList);
        TextView date = row(list, 20).findViewById(R.id.itemBodyLinkedArticleTextTopStart);
        assertTrue(date.isShown());
        assertTrue(date.getText().toString(), date.getText().toString().startsWith("3 июня"));
    }

    /** The VK post's caption (view type 270) opens the post's url in the web article screen, whose web view loads it. */
    @Test
    public void vkCaptionOpensThePost() throws Exception {
        Sp21ArticlesActivity article = openOne(launchMain(), "a07");
        RecyclerView list = article.getOneArticleFragment().getView().findViewById(R.id.articleBestList);
        row(list, 270).findViewById(R.id.item_external_vk_body_caption_text_view).performClick();
        Intent web = nextStarted(app);
        assertTrue(web.getBooleanExtra("is_web_article", false));
        assertEquals("https://vk.example/wall-1_1", web.getStringExtra("INTENT_ARG_URL"));
        Sp21ArticlesActivity post = Robolectric.buildActivity(Sp21ArticlesActivity.class, web).setup().get();
        waitUntil("the post's page in the web view", () -> {
            WebView view = post.findViewById(R.id.activity_web_view_web_view);
            return view != null && "https://vk.example/wall-1_1".equals(shadowOf(view).getLastLoadedUrl());
        });
    }

    @Test
    public void articleShowsRecommendedArticlesFromTheServerAndATapOpensOne() throws Exception {
        Sp21ArticlesActivity article = openOne(launchMain(), "a02");
        RecyclerView list = article.getOneArticleFragment().getView().findViewById(R.id.articleBestList);
        // the body's recommendations block (Relap's title row, view type 200, before the tags) asks when it is shown:
        // row waits for the loaded body (the article may still be on its way) and scrolls that row into view
        row(list, 200);
        // recommended articles (view type 220) come from the server's other articles, a01 first
        waitUntil("three recommended rows", () -> rowsOf(list, 220) + " of " + list.getAdapter().getItemCount() + " rows",
                () -> rowsOf(list, 220) == 3);
        View first = row(list, 220);
        assertTrue(texts(first).toString(), texts(first).contains("Parliament debates the new budget law"));
        first.findViewById(R.id.item_body_relap_image_view).performClick();
        assertEquals("a01", nextStarted(app).getStringExtra("ArticleId"));
    }

    /** A media row's holder bound again for another media, as a scrolled list does, shows that media's play icon and duration. */
    @Test
    public void aMediaRowBoundAgainShowsTheNewMediasIconAndDuration() {
        View view = LayoutInflater.from(app).inflate(R.layout.item_body_audio_video, new FrameLayout(app), false);
        ArticleMediaItemHolder holder = new ArticleMediaItemHolder(view, false);
        View button = view.findViewById(R.id.media_button_view_image);
        View duration = view.findViewById(R.id.audioVideoInfoContainer);

        holder.onBind(media(20), new ArrayList<>(), null);
        assertEquals(R.drawable.article_type_video_white, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, duration.getVisibility());
        holder.onBind(media(30), new ArrayList<>(), null);
        assertEquals(R.drawable.ic_podcast_play, shadowOf(button.getBackground()).getCreatedFromResId());
        holder.onBind(media(10), new ArrayList<>(), null);
        assertEquals(View.GONE, duration.getVisibility());
    }

    private static Media media(int type) {
        Media media = new Media(null, "rian", "https://radio.example/m", null, type, "Media", null, null, null, 0, 0, null);
        media.setDuration(65);
        return media;
    }

    /** In a02 the body goes on after the recommendations block: the recommended rows come right after its title row. */
    @Test
    public void recommendedArticlesFollowTheirTitleWhereTheBodyGoesOn() throws Exception {
        Sp21ArticlesActivity article = openOne(launchMain(), "a02");
        RecyclerView list = article.getOneArticleFragment().getView().findViewById(R.id.articleBestList);
        row(list, 200);
        waitUntil("three recommended rows", () -> rowsOf(list, 220) + " of " + list.getAdapter().getItemCount() + " rows",
                () -> rowsOf(list, 220) == 3);
        int title = 0;
        while (list.getAdapter().getItemViewType(title) != 200) {
            title++;
        }
        for (int i = 1; i <= 3; i++) {
            assertEquals(220, list.getAdapter().getItemViewType(title + i));
        }
    }

    @Test
    public void failedRecommendationsLeaveTheArticleWithoutThem() throws Exception {
        String path = "/recs/relap/recommendations";
        server.failNext(path, 1);
        Sp21ArticlesActivity article = openOne(launchMain(), "a04");
        RecyclerView list = article.getOneArticleFragment().getView().findViewById(R.id.articleBestList);
        row(list, 200);
        waitUntil("the server's failed answer", () -> server.failuresLeft(path), () -> server.failuresLeft(path) == 0);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // the body stays as it was: its recommendations title row and no recommended article
        assertEquals(0, rowsOf(list, 220));
        assertEquals(1, rowsOf(list, 200));
        assertTrue(list.getAdapter().getItemCount() > 4);
    }
}
