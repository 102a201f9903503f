package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.AppConfig;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.koin.core.context.GlobalContext;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import stubs.server.StubServer;

/**
 * The app's start: the launcher opens the splash, the splash loads the handshake from the stand-in
 * server and opens MainActivity with its four tabs; without a server the splash shows its retry
 * view, and a retry once the server is up gets through. The error branch runs first, while no
 * handshake has been stored yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    private StubServer server;

    /** Each test starts a new ReaderApp, which starts Koin again in this JVM. */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        GlobalContext.INSTANCE.stop();
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Runs the main looper (and the 100 ms start delay) until the condition holds, up to 15 s. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    private static Intent nextStarted(Application app) throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void assertMainWithFourTabs(Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        assertNotNull(bar);
        Menu menu = bar.getMenu();
        assertEquals(4, menu.size());
        assertEquals(R.id.page_news, menu.getItem(0).getItemId());
        assertEquals(R.id.page_program, menu.getItem(1).getItemId());
        assertEquals(R.id.page_onair, menu.getItem(2).getItemId());
        assertEquals(R.id.page_more, menu.getItem(3).getItemId());
    }

    @Test
    public void a_withoutServerSplashOffersRetryAndRetryGetsThrough() throws Exception {
        // A port that nothing listens on: a server is started and stopped to find a free one.
        StubServer probe = StubServer.start(0);
        int port = probe.getPort();
        String handshakeUrl = probe.handshakeUrl();
        probe.stop();
        System.setProperty(StubServer.HANDSHAKE_URL_PROPERTY, handshakeUrl);

        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        View retry = splash.get().findViewById(R.id.splash_try_repeat);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.get().findViewById(R.id.progress_activity_splash).getVisibility());
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
        assertTrue(!AppConfig.hasHandshake());

        server = StubServer.start(port);
        System.setProperty(StubServer.COUNTER_URL_PROPERTY, server.counterUrl());
        retry.performClick();
        assertEquals(View.INVISIBLE, retry.getVisibility());

        assertMainWithFourTabs(nextStarted(app));
        assertTrue(AppConfig.hasHandshake());
    }

    @Test
    public void b_launcherLoadsHandshakeAndOpensMainWithFourTabs() throws Exception {
        server = StubServer.start(0);
        System.setProperty(StubServer.HANDSHAKE_URL_PROPERTY, server.handshakeUrl());
        System.setProperty(StubServer.COUNTER_URL_PROPERTY, server.counterUrl());

        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        assertEquals(View.INVISIBLE, splash.get().findViewById(R.id.splash_try_repeat).getVisibility());

        assertMainWithFourTabs(nextStarted(app));
        assertTrue(AppConfig.hasHandshake());
    }
}
