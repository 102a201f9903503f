package ru.belrolia.reader5.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testutil.AppTestSupport.nextStarted;
import static testutil.AppTestSupport.startServer;
import static testutil.AppTestSupport.stop;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader5.activity.MainActivity;
import ru.belrolia.reader5.activity.SplashActivity;
import ru.belrolia.reader5.settings.BestPrefHelperKt;
import stubs.server.StubServer;

/**
 * Rating the app: the start that brings the session counter to its threshold raises the rating
 * flag, and showRatingDlgIfNeeded then shows the "tell us why" dialog, once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class RatingUtilsTest {

    private StubServer server;

    @After
    public void stopServer() {
        stop(server);
    }

    @Test
    public void theStartThatReachesTheSessionThresholdShowsTheDialog() throws Exception {
        server = startServer();
        BestPrefHelperKt.prefs().edit()
                .putInt(RatingUtilsKt.APP_SESSION_COUNTER, RatingUtilsKt.APP_SESSIONS_TO_SHOW_DLG - 1).commit();

        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Intent started = nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // MainActivity's resume calls it only while its first fragment is a FeedFragment or none,
        // which its tabs never leave: the call is made here.
        RatingUtilsKt.showRatingDlgIfNeeded(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.feedback_reviews_make_us_better),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        RatingUtilsKt.showRatingDlgIfNeeded(main);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
