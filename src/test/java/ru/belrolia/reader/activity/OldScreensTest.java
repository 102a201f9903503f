/*
 * Checks two things about the older screens against a fresh test server. First, the old article
 * screen's radio button starts and stops SoundExoPlayerService and swaps its icon. Second, every
 * activity in the manifest can be built from a bare intent. Robolectric only records started
 * services, so the radio test builds the service itself and passes it each recorded intent in
 * turn. The service is kept in a field so @After can destroy it before the server is stopped and
 * cleared.
 */
package ru.belrolia.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.startServer;
import static testutil.AppTestSupport.stopAndClear;
import static testutil.AppTestSupport.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;
import android.view.View;

import com.AppConfig;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.service.SoundExoPlayerService;
import ru.belrolia.reader5.ui.fragment.RealTimeAudioTrack;
import stubs.server.StubServer;
import testutil.AppTestSupport;

/**
 * The older screens: the old article screen's radio button starts the station's stream through
 * SoundExoPlayerService and stops it on a second tap; every activity of the manifest opens from
 * an intent without a missing class or layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class OldScreensTest {

    private StubServer server;
    private Application app;
    private SoundExoPlayerService service;

    @Before
    public void loadHandshake() throws Exception {
        server = startServer();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.loadHandshake(server);
    }

    @After
    public void stop() throws Exception {
        if (service != null) {
            service.onDestroy();
        }
        stopAndClear(server);
    }

    /**
     * Reads which drawable resource the button's current image was created from, through
     * Robolectric's shadow.
     */
    private static int icon(FloatingActionButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(shadows = RealTimeAudioTrack.class)
    public void radioButtonStartsTheStreamAndASecondTapStopsIt() throws Exception {
        Intent widget = new Intent(app, ArticleActivity.class).putExtra("ArticleId", "a03")
                .putExtra("Issuer", "rian").putExtra("Url", "https://news.example/a03.html")
                .putExtra("Title", "Research satellite reaches its working orbit").putExtra("isFromWidget", true);
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, widget).setup().get();
        FloatingActionButton radio = article.findViewById(R.id.nav_header_radio_fab);
        assertEquals(View.VISIBLE, radio.getVisibility());
        assertEquals(R.drawable.ic_fab_radio_play_w_theme, icon(radio));

        // The first tap asks for a start. The intent must name the service and the start action,
        // carry AppConfig.getSourceUrl(60) as its data and set the radio-stream flag. The icon
        // must already show pause.
        radio.performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull("the radio button started no service", start);
        assertEquals(SoundExoPlayerService.class.getName(), start.getComponent().getClassName());
        assertEquals("music.action.start", start.getAction());
        assertEquals(AppConfig.getSourceUrl(60), start.getDataString());
        assertTrue(start.getBooleanExtra(SoundExoPlayerService.Companion.isRadioStream(), false));
        assertEquals(R.drawable.ic_fab_radio_pause_w_theme, icon(radio));

        // the system hands the intent to the service, which plays the stand-in's stream
        service = Robolectric.buildService(SoundExoPlayerService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        waitUntil("the stream playing", () -> "state " + SoundExoPlayerService.Companion.getState(),
                () -> SoundExoPlayerService.Companion.getState() == 20);
        assertEquals(R.drawable.ic_fab_radio_pause_w_theme, icon(radio));

        // The second tap records a stop intent. Once it has been handed over and the main looper
        // has run, the state must be 0, the service must have stopped itself and the icon must be
        // back to play.
        radio.performClick();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("music.action.stop", stop.getAction());
        service.onStartCommand(stop, 0, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(0, SoundExoPlayerService.Companion.getState());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(R.drawable.ic_fab_radio_play_w_theme, icon(radio));
    }

    /**
     * Each activity of the manifest, started with a plain intent, opens; those that need the
     * extras their callers give may fail on the missing extras, never on a missing class or layout.
     */
    @Test
    public void everyManifestActivityOpens() throws Exception {
        // Activities that need their callers' extras. For these, only a missing class, linkage or
        // resource, or an inflate failure, counts as a failure.
        Set<String> needExtras = Set.of("ru.belrolia.reader5.activity.BestQuizActivity",
                "ru.belrolia.reader5.activity.GalleryActivity", "ru.belrolia.reader5.settings.BestSettingsActivity",
                "ru.belrolia.reader.activity.QuizActivity", "com.jakewharton.processphoenix.ProcessPhoenix");
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            try {
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                // Each activity gets an intent without extras. The main looper is then idled
                // inside the try, so work posted during setup fails here and is attributed to this
                // activity.
                Robolectric.buildActivity(type, new Intent(app, type)).setup();
                ShadowLooper.idleMainLooper();
            } catch (Throwable e) {
                // Walks the cause chain, starting with the exception itself. For an activity not
                // in needExtras, the first link is recorded. For one in the set, only a cause of
                // the four listed kinds is recorded. The break keeps each activity to one entry.
                for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                    if (!needExtras.contains(info.name) || cause instanceof LinkageError
                            || cause instanceof ClassNotFoundException
                            || cause instanceof Resources.NotFoundException || cause instanceof InflateException) {
                        failed.add(info.name + ": " + cause);
                        break;
                    }
                }
            }
        }
        // Comparing with an empty list makes a failure print every activity that failed, with its
        // cause.
        assertEquals(List.of(), failed);
    }
}
