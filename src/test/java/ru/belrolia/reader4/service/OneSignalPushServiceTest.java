package ru.belrolia.reader4.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.nextStarted;
import static testutil.AppTestSupport.startServer;
import static testutil.AppTestSupport.stopAndClear;
import static testutil.AppTestSupport.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

import ru.belrolia.reader.R;
import ru.belrolia.reader.driver.Push;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader5.activity.MainActivity;
import ru.belrolia.reader5.activity.SplashActivity;
import ru.belrolia.sp21.ui.activity.articles.view.Sp21ArticlesActivity;
import stubs.server.StubServer;

/**
 * A push of type "article" reaches OneSignalPushService through the push SDK's notification worker
 * (the manifest's extension meta-data), which builds the notification with the app's settings; a
 * tap goes through PushOpenedHandler and the splash to MainActivity, which opens the article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class OneSignalPushServiceTest {

    private StubServer server;

    @After
    public void stopServer() throws Exception {
        stopAndClear(server);
    }

    /** Quiet hours from start to stop (hour and minute of the day). */
    private static void setQuietHours(int startHour, int startMinute, int stopHour, int stopMinute) {
        ApiEngineHelper.getInstance().putLongValue("settings_notification_silent_start", timeOfDay(startHour, startMinute));
        ApiEngineHelper.getInstance().putLongValue("settings_notification_silent_stop", timeOfDay(stopHour, stopMinute));
    }

    private static long timeOfDay(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    private static JSONObject articlePush() throws Exception {
        return new JSONObject().put("type", "article").put("id", "a03").put("issuer", "rian")
                .put("url", "https://news.example/a03.html").put("publishedAt", "1717250400");
    }

    private static Notification deliverAndWait(Application app) throws Exception {
        Push.deliver(app, "Research satellite reaches its working orbit", articlePush());
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        waitUntil("the push's notification", () -> nm.getAllNotifications(), () -> nm.getAllNotifications().size() == 1);
        return nm.getAllNotifications().get(0);
    }

    @Test
    public void articlePushBuildsNotificationAndTapOpensArticle() throws Exception {
        server = startServer();
        Application app = RuntimeEnvironment.getApplication();

        Notification n = deliverAndWait(app);
        assertEquals("Research satellite reaches its working orbit", n.extras.getString(Notification.EXTRA_TITLE));
        // The app's extender ran: its icon and colour.
        assertEquals(R.drawable.push_icon, n.getSmallIcon().getResId());
        assertEquals(ContextCompat.getColor(app, R.color.bg_first_item_white_scheme), n.color);

        // The tap: the notification's intent opens the SDK's trampoline screen, which calls the app's
        // handler; the splash gets the article as a breaking item and hands it to MainActivity.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        Robolectric.buildActivity(activityClass(open), open).create();
        Intent splash = nextStarted(app);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        Intent main = nextStarted(app);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent article = nextStarted(app);
        assertEquals(Sp21ArticlesActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a03", article.getStringExtra("ArticleId"));
    }

    /**
     * Sound and vibration follow quiet hours (on Android 8+ the channel has the last word, so the
     * app's settings are read from a builder without one); lights follow the sound setting alone.
     */
    @Test
    public void pushInQuietHoursIsSilent() {
        Application app = RuntimeEnvironment.getApplication();
        // Quiet hours over the whole day.
        setQuietHours(0, 0, 23, 59);
        Notification quiet = OneSignalPushService.Companion.applySettings("t", app, new NotificationCompat.Builder(app)).build();
        assertNull(quiet.sound);
        assertArrayEquals(new long[]{0}, quiet.vibrate);
        assertTrue((quiet.flags & Notification.FLAG_SHOW_LIGHTS) != 0);

        // Quiet hours from 23:59 to 00:00 leave the rest of the day loud.
        setQuietHours(23, 59, 0, 0);
        Notification loud = OneSignalPushService.Companion.applySettings("t", app, new NotificationCompat.Builder(app)).build();
        assertNotNull(loud.sound);
        assertArrayEquals(new long[]{0, 100, 200, 300, 400}, loud.vibrate);

        // Sound off: silent and without lights even outside quiet hours.
        ApiEngineHelper.getInstance().putBooleanValue("settings_notification_sound", false);
        Notification off = OneSignalPushService.Companion.applySettings("t", app, new NotificationCompat.Builder(app)).build();
        assertNull(off.sound);
        assertTrue((off.flags & Notification.FLAG_SHOW_LIGHTS) == 0);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
