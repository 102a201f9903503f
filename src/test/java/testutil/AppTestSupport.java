package testutil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.AppConfig;

import org.koin.core.context.GlobalContext;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import de.greenrobot.event.EventBus;
import stubs.server.StubServer;

/**
 * What the app's tests share: the stand-in server that the app is pointed at, its handshake loaded
 * in place of one that an earlier test kept, waits that run the main looper while background work
 * goes on, and the app's state put back after a test.
 */
public final class AppTestSupport {

    /** How long a wait may take before the test fails, saying what it waited for. */
    public static final long TIMEOUT_MS = 30000;

    private AppTestSupport() {
    }

    /** Starts the stand-in server on a free port: see startServer(int). */
    public static StubServer startServer() throws IOException {
        return startServer(0);
    }

    /** Starts the stand-in server on the port (0: a free one) and points the app's handshake and read counter at it. */
    public static StubServer startServer(int port) throws IOException {
        StubServer server = StubServer.start(port);
        System.setProperty(StubServer.HANDSHAKE_URL_PROPERTY, server.handshakeUrl());
        System.setProperty(StubServer.COUNTER_URL_PROPERTY, server.counterUrl());
        return server;
    }

    /** Loads the server's handshake on a worker thread, in place of one that an earlier test in this JVM kept. */
    public static void loadHandshake(StubServer server) throws InterruptedException {
        String[] error = new String[1];
        AppConfig.setForceReload(true);
        try {
            Thread worker = new Thread(() -> error[0] = AppConfig.fetchHandshake());
            worker.start();
            worker.join(TIMEOUT_MS);
            assertFalse("the handshake fetch from " + server.handshakeUrl() + " still runs after " + TIMEOUT_MS + " ms",
                    worker.isAlive());
        } finally {
            AppConfig.setForceReload(false);
        }
        String feedback = AppConfig.getSourceUrl(110);
        assertTrue("no handshake from " + server.handshakeUrl() + ": fetch said " + error[0] + ", feedback source " + feedback,
                feedback != null && feedback.startsWith(server.baseUrl()));
    }

    /** A device has an Android id (the read counter's model names it). */
    public static void setAndroidId() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** waitUntil with 200 ms of the main looper's clock a step and nothing more to say on a timeout. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        waitUntil(what, null, 200, condition);
    }

    /** waitUntil with 200 ms of the main looper's clock a step. */
    public static void waitUntil(String what, Supplier<?> seen, BooleanSupplier condition) throws InterruptedException {
        waitUntil(what, seen, 200, condition);
    }

    /**
     * Runs the main looper (stepMs of its clock at a time: the app's posted delays) while background
     * work runs, until the condition holds; after TIMEOUT_MS fails, naming what it waited for and
     * what seen (if given) gives then.
     */
    public static void waitUntil(String what, Supplier<?> seen, long stepMs, BooleanSupplier condition)
            throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                fail("timed out after " + TIMEOUT_MS + " ms waiting for " + what + (seen == null ? "" : "; saw " + seen.get()));
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
        }
    }

    /** The next activity that the app starts (it starts screens from posted runnables). */
    public static Intent nextStarted(Application app) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitUntil("an activity to be started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The list among the view's descendants whose adapter is of that class, or null. */
    public static RecyclerView list(View view, Class<?> adapter) {
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of the list's first item of that view type, scrolled into view. */
    public static View row(RecyclerView list, int viewType) throws InterruptedException {
        int[] at = {-1};
        waitUntil("a row of view type " + viewType, () -> list.getAdapter().getItemCount() + " rows", () -> {
            for (int i = 0; at[0] < 0 && i < list.getAdapter().getItemCount(); i++) {
                if (list.getAdapter().getItemViewType(i) == viewType) {
                    at[0] = i;
                    list.scrollToPosition(i);
                }
            }
            return at[0] >= 0 && list.findViewHolderForAdapterPosition(at[0]) != null;
        });
        return list.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    /** Stops Koin: each test starts a new ReaderApp, which starts Koin again in this JVM. */
    public static void stop() {
        GlobalContext.INSTANCE.stop();
    }

    /** Stops the server (when one was started) and Koin. */
    public static void stop(StubServer server) {
        if (server != null) {
            server.stop();
        }
        stop();
    }

    /**
     * stop(server), and the app's static state goes too: the next test starts without this test's
     * handshake, as the app does, and with a new event bus (the old one outlives the test's main
     * looper: a post it still had queued would block it).
     */
    public static void stopAndClear(StubServer server) throws ReflectiveOperationException {
        if (server != null) {
            server.stop();
        }
        AppConfig.clearCachedHandshake();
        stop();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
