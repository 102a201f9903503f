/*
 * Each test opens SplashActivity from a launcher intent and follows the intent it starts.
 * Handshake state persists between tests, so name-ascending order makes the a_ test see a fresh
 * state and the b_ test run after a handshake exists. assertMainWithFourTabs replays the started
 * intent into MainActivity and checks its bottom bar.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.nextStarted;
import static testutil.AppTestSupport.startServer;
import static testutil.AppTestSupport.stop;
import static testutil.AppTestSupport.waitUntil;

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
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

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

    /**
     * Set only by the test that starts a server; stopped after each test.
     */
    private StubServer server;

    @After
    public void stopServer() {
        stop(server);
    }

    /**
     * The intent a launcher sends for an app icon tap: ACTION_MAIN with CATEGORY_LAUNCHER.
     */
    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Checks both the count and the order of the tabs: news, program, on-air, more.
     */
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
        // The port and the handshake url are kept before the probe stops, so the retry can later
        // reach a server restarted at the same address.
        int port = probe.getPort();
        String handshakeUrl = probe.handshakeUrl();
        probe.stop();
        // Points the app's handshake at that url, where nothing answers until the server is
        // restarted.
        System.setProperty(StubServer.HANDSHAKE_URL_PROPERTY, handshakeUrl);

        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        View retry = splash.get().findViewById(R.id.splash_try_repeat);
        // The failed request finishes asynchronously, so the test waits for the retry view.
        waitUntil("the splash's retry view", () -> retry.getVisibility() == View.VISIBLE);
        // After the failure the progress view is gone, nothing has been started, and no handshake
        // is stored.
        assertEquals(View.GONE, splash.get().findViewById(R.id.progress_activity_splash).getVisibility());
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
        assertTrue(!AppConfig.hasHandshake());

        // The restarted server listens on the saved port, so the url already set in the property
        // now answers.
        server = startServer(port);
        retry.performClick();
        // The click hides the retry view (INVISIBLE) at once, before the new request finishes.
        assertEquals(View.INVISIBLE, retry.getVisibility());

        assertMainWithFourTabs(nextStarted(app));
        assertTrue(AppConfig.hasHandshake());
    }

    @Test
    public void b_launcherLoadsHandshakeAndOpensMainWithFourTabs() throws Exception {
        server = startServer();

        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        // With a server up, the retry view stays INVISIBLE, not GONE as the progress view was
        // after a failure.
        assertEquals(View.INVISIBLE, splash.get().findViewById(R.id.splash_try_repeat).getVisibility());

        assertMainWithFourTabs(nextStarted(app));
        assertTrue(AppConfig.hasHandshake());
    }
}
