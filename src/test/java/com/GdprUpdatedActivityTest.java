package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.AppTestSupport.loadHandshake;
import static testutil.AppTestSupport.startServer;
import static testutil.AppTestSupport.stop;

import android.view.KeyEvent;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import stubs.server.StubServer;

/**
 * The changed GDPR terms screen: it shows the two policy tabs with an accept button, Back does not
 * leave it, and accepting keeps the handshake's GDPR version and closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class GdprUpdatedActivityTest {

    private StubServer server;

    @After
    public void stopServer() {
        stop(server);
    }

    @Test
    public void acceptingKeepsTheHandshakesGdprVersionAndBackDoesNotLeave() throws Exception {
        server = startServer();
        loadHandshake(server);
        assertEquals("2", AppConfig.getGdprInfo2().getVersion());

        GdprUpdatedActivity gdpr = Robolectric.buildActivity(GdprUpdatedActivity.class).setup().get();
        assertEquals(gdpr.getString(R.string.gdpr_title), gdpr.toolbarTitle.getText().toString());
        FrameLayout group = gdpr.findViewById(R.id.additional_view_group_activity_gdpr_updated);
        GdprAdditionalView terms = (GdprAdditionalView) group.getChildAt(0);
        assertEquals(2, terms.getTabs().getTabCount());
        assertEquals(gdpr.getString(R.string.gdpr_privacy_policy), terms.getTabs().getTabAt(0).getText().toString());

        assertTrue(gdpr.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(gdpr.isFinishing());
        assertEquals("", UserSession.getGdprAcceptedVersion());

        terms.getAcceptButton().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2", UserSession.getGdprAcceptedVersion());
        assertTrue(gdpr.isFinishing());
    }
}
