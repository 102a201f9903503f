/*
 * Runs MainActivity under Robolectric against a StubServer to check the changed-terms screen. The
 * first test loads the handshake and confirms MainActivity starts nothing. It then switches to the
 * fr-fr edition, whose handshake carries version "2", builds MainActivity again and follows the
 * intent it starts into GdprUpdatedActivity. There it checks the title, the two tabs, a Back that
 * is consumed, and an accept that stores the version so the screen is not started again. The
 * second test checks that a pause-to-resume cycle does not add a second terms view.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.loadHandshake;
import static testutil.AppTestSupport.nextStarted;
import static testutil.AppTestSupport.startServer;
import static testutil.AppTestSupport.stop;
import static testutil.AppTestSupport.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.settings.SelectEditionFromSettings;
import ru.belrolia.reader5.activity.MainActivity;
import stubs.server.StubServer;

/**
 * The changed GDPR terms screen: MainActivity shows it when the handshake asks (extra.gdpr, here
 * the fr-fr edition's) for a version not yet accepted. It shows the two policy tabs with an accept
 * button, Back does not leave it, and accepting keeps the version, so it is not asked again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class GdprUpdatedActivityTest {

    /**
     * Each test starts the server itself rather than in a Before method, and stopServer stops it
     * after the test.
     */
    private StubServer server;

    @After
    public void stopServer() {
        // The array is static, so putting its argument at index 3 back to "ru-ru" keeps the next
        // test in the same process from starting with the edition this test chose.
        AppConfig.HANDSHAKE_ARG_VALUES[3] = "ru-ru";
        stop(server);
    }

    @Test
    public void theScreenShowsWhenTheHandshakeAsksAndAcceptingIsKept() throws Exception {
        server = startServer();
        loadHandshake(server);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Nothing started yet: before the edition changes, MainActivity does not send the user to
        // the terms screen.
        assertNull(shadowOf(app).peekNextStartedActivity());

        SelectEditionFromSettings edition = new SelectEditionFromSettings("fr-fr", "fr-fr", R.string.edition_title);
        new EditionSelectTask(edition).execute(EditionSelectTask.TAG);
        // Polls getStateHsLoading until it leaves 0, which this test treats as the fr-fr handshake
        // being done; only then is getGdprInfo2 read.
        waitUntil("the fr-fr handshake", edition::getStateHsLoading, () -> edition.getStateHsLoading() != 0);
        assertEquals("2", AppConfig.getGdprInfo2().getVersion());

        // This fresh MainActivity sees version "2" required with nothing accepted, so its next
        // started activity must be the terms screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = nextStarted(app);
        assertEquals(GdprUpdatedActivity.class.getName(), started.getComponent().getClassName());
        // Built from the very intent MainActivity started, so any extras it carries reach the
        // screen.
        GdprUpdatedActivity gdpr = Robolectric.buildActivity(GdprUpdatedActivity.class, started).setup().get();
        assertEquals(gdpr.getString(R.string.gdpr_title), gdpr.toolbarTitle.getText().toString());
        FrameLayout group = gdpr.findViewById(R.id.additional_view_group_activity_gdpr_updated);
        // The terms view is the group's first child; the second test checks that the group holds
        // only this one.
        GdprAdditionalView terms = (GdprAdditionalView) group.getChildAt(0);
        assertEquals(2, terms.getTabs().getTabCount());
        assertEquals(gdpr.getString(R.string.gdpr_privacy_policy), terms.getTabs().getTabAt(0).getText().toString());

        // onKeyUp returning true means Back was consumed: the screen stays open and no version is
        // stored as accepted.
        assertTrue(gdpr.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(gdpr.isFinishing());
        assertEquals("", UserSession.getGdprAcceptedVersion());

        terms.getAcceptButton().performClick();
        // Idling the main looper runs anything the click posted before the stored version and
        // isFinishing are read.
        ShadowLooper.idleMainLooper();
        assertEquals("2", UserSession.getGdprAcceptedVersion());
        assertTrue(gdpr.isFinishing());
        // A third MainActivity starts nothing, because the accepted version now matches the one
        // the handshake asks for.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void theTermsShowOnceAfterTheScreenIsResumedAgain() throws Exception {
        server = startServer();
        loadHandshake(server);
        // Built from a plain intent without going through MainActivity, after the handshake has
        // been loaded.
        ActivityController<GdprUpdatedActivity> screen = Robolectric.buildActivity(GdprUpdatedActivity.class).setup();
        // The user leaves for another app and comes back.
        screen.pause().stop().restart().start().resume();
        FrameLayout group = screen.get().findViewById(R.id.additional_view_group_activity_gdpr_updated);
        // Exactly one child after the restart: resuming the screen again does not add the terms
        // view a second time.
        assertEquals(1, group.getChildCount());
    }
}
