package ru.belrolia.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader5.settings.BestSettingsActivity;
import stubs.server.StubServer;

/**
 * The old article screen as the widget opens it (ArticleId, Issuer, Url, Title, isFromWidget):
 * the font item of its menu opens the font settings and the body follows the stored size when the
 * screen comes back; an article the server doesn't have offers a reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class ArticleActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void loadHandshake() throws Exception {
        server = StubServer.start(0);
        System.setProperty(StubServer.HANDSHAKE_URL_PROPERTY, server.handshakeUrl());
        System.setProperty(StubServer.COUNTER_URL_PROPERTY, server.counterUrl());
        app = RuntimeEnvironment.getApplication();
        // A device has an Android id (the read counter's model names it).
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The handshake of an earlier test (another server's port) is replaced.
        AppConfig.forceReload = true;
        Thread t = new Thread(AppConfig::fetchHandshake);
        t.start();
        t.join();
        AppConfig.forceReload = false;
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The next test starts without this test's handshake, as the app does.
        com.AppConfig.clearCachedHandshake();
        GlobalContext.INSTANCE.stop();
        // The event bus outlives the test's main looper: a post it still had queued would block it.
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    private ActivityController<ArticleActivity> open(String id) {
        Intent intent = new Intent(app, ArticleActivity.class).putExtra("ArticleId", id)
                .putExtra("Issuer", "rian").putExtra("Url", "https://news.example/" + id + ".html")
                .putExtra("Title", "Research satellite reaches its working orbit").putExtra("isFromWidget", true);
        // Not made visible: its options menu (which asks the engine for the favourites, job 8) is not
        // built; the menu item is picked directly.
        return Robolectric.buildActivity(ArticleActivity.class, intent).create().start().postCreate(null).resume();
    }

    /** The first body text of the article once it is shown. */
    private static TextView bodyText(RecyclerView list) throws InterruptedException {
        final TextView[] found = new TextView[1];
        waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            return (found[0] = list.findViewById(R.id.item_article_html_value_text_view)) != null;
        });
        return found[0];
    }

    @Test
    public void fontItemOpensFontSettingsAndBodyFollowsTheSize() throws Exception {
        ApiEngineHelper.getInstance().putIntValue("settings_font_size", 100);
        ActivityController<ArticleActivity> screen = open("a03");
        RecyclerView list = screen.get().findViewById(R.id.main_list);
        float before = bodyText(list).getTextSize();

        assertTrue(shadowOf(screen.get()).clickMenuItem(R.id.menu_action_toolbar_change_font_size));
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(BestSettingsActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(R.id.fontChangeButton, started[0].getIntExtra("req_code", 0));

        // The size chosen there (a percentage of the base size) applies when the article is back.
        ApiEngineHelper.getInstance().putIntValue("settings_font_size", 150);
        screen.pause().resume();
        float after = bodyText(list).getTextSize();
        assertEquals(before * 1.5f, after, 1f);
    }

    @Test
    public void articleThatFailsToLoadOffersReload() throws Exception {
        ActivityController<ArticleActivity> screen = open("zz99");
        View root = screen.get().getWindow().getDecorView();
        String message = app.getString(R.string.fail_loading_article_snackbar_message);
        waitUntil(() -> texts(root).contains(message));
        assertTrue(texts(root).contains(app.getString(R.string.try_again)));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
