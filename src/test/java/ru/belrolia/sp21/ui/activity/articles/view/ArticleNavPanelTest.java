/*
 * Drives an article screen's reaction panel against a local StubServer. Each test posts another
 * reader's reaction over HTTP, opens one article in Sp21ArticlesActivity, taps the like button and
 * polls the shown counts. The server and its handshake are set up before any screen is built. The
 * failure test stops the server and listens on the EventBus for the send's end. The race test
 * holds the server's next reactions GET with a pair of latches and watches live threads by class.
 */
package ru.belrolia.sp21.ui.activity.articles.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.AppTestSupport.waitUntil;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.ReactionPostThread;
import com.ReactionsTask;

import de.greenrobot.event.EventBus;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent;
import stubs.server.ReactionsEndpoint;
import stubs.server.StubServer;
import testutil.AppTestSupport;

/**
 * The article's nav panel: its like button opens the reactions with the stand-in's counts (the data
 * set's: a02 like 13, a03 like 16, a04 like 19 and wow 3, with another reader's reaction on top),
 * and a reaction tap is sent (ReactionPostThread) and the count shown changes; a send that fails
 * leaves the counts as they were.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class ArticleNavPanelTest {

    private StubServer server;
    private ActivityController<Sp21ArticlesActivity> screen;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.loadHandshake(server);
    }

    @After
    public void stopServer() {
        // screen is set only in openReactions, so every test must call it before this teardown
        // runs; the screen is taken down before the server stops.
        screen.pause().stop().destroy();
        AppTestSupport.stop(server);
    }

    /** Another reader's reaction, sent straight to the stand-in; then the article opened, its reactions shown. */
    private View openReactions(String id, String otherReaction) throws Exception {
        // A distinct installation_id makes this a second reader's reaction, so the counts fetched
        // later include it, e.g. a02's haha reads 1.
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "/reactions?issuer=rian&id=" + id
                + "&installation_id=other-reader&reaction=" + otherReaction).openConnection();
        post.setRequestMethod("POST");
        // Requiring 200 here means the server holds the reaction before the screen opens and asks
        // for the counts.
        assertEquals(200, post.getResponseCode());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sp21ArticlesActivity.class)
                .putExtra("is_one_article", true).putExtra("ArticleId", id).putExtra("Issuer", "rian")
                .putExtra("Url", server.baseUrl() + "/articles/" + id);
        screen = Robolectric.buildActivity(Sp21ArticlesActivity.class, intent);
        View panel = screen.setup().get().findViewById(R.id.articleNavPanel);
        panel.findViewById(R.id.nav_panel_like_button).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.nav_panel_reactions_view).getVisibility());
        return panel;
    }

    /**
     * Reads the number text inside the reaction view with that id, e.g. "13" for a02's like.
     */
    private static String count(View panel, int reaction) {
        return ((TextView) panel.findViewById(reaction).findViewById(R.id.reaction_number)).getText().toString();
    }

    @Test
    public void reactionTapIsSentAndTheCountShownChanges() throws Exception {
        View panel = openReactions("a02", "haha");
        // The counts come from a fetch after the screen opens, so the test waits for them rather
        // than asserting at once.
        waitUntil("the stand-in's haha count 1", () -> count(panel, R.id.reaction_laugh), () -> count(panel, R.id.reaction_laugh).equals("1"));
        assertEquals("13", count(panel, R.id.reaction_like));

        panel.findViewById(R.id.reaction_like).performClick();
        // The like tap on a02 takes the count from 13 to 14, while haha stays at 1.
        waitUntil("the like count 14", () -> count(panel, R.id.reaction_like), () -> count(panel, R.id.reaction_like).equals("14"));
        assertEquals("1", count(panel, R.id.reaction_laugh));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.reaction_like).findViewById(R.id.reaction_background).getVisibility());
    }

    /** Receives the event that ends every reaction send. */
    public static class SendEnd {
        /**
         * volatile because onEvent runs on the thread that posts the event, while the test thread
         * polls the flag.
         */
        public volatile boolean ended;

        public void onEvent(LikeDislikeOperationFinishedEvent event) {
            ended = true;
        }
    }

    @Test
    public void failedSendLeavesTheCounts() throws Exception {
        View panel = openReactions("a03", "sad");
        waitUntil("the stand-in's sad count 1", () -> count(panel, R.id.reaction_sad), () -> count(panel, R.id.reaction_sad).equals("1"));
        server.stop();
        SendEnd end = new SendEnd();
        // Registered before the tap so the finishing event cannot be missed; the finally block
        // unregisters it so the default bus keeps no subscriber for later tests.
        EventBus.getDefault().register(end);
        try {
            panel.findViewById(R.id.reaction_like).performClick();
            waitUntil("the end of the send", () -> end.ended, () -> end.ended);
        } finally {
            EventBus.getDefault().unregister(end);
        }
        // Runs whatever the send's end queued on the main looper before the counts are read.
        ShadowLooper.idleMainLooper();
        assertEquals("16", count(panel, R.id.reaction_like));
        assertEquals("1", count(panel, R.id.reaction_sad));
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.reaction_like).findViewById(R.id.reaction_background).getVisibility());
    }

    /** Whether a thread of that class lives (in that state, when one is given). */
    private static boolean lives(Class<?> type, Thread.State state) {
        // Scans every live JVM thread; with state null, any thread of that type counts.
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> type.isInstance(t) && (state == null || t.getState() == state));
    }

    /** A tap while the fetch's answer (counts from before the tap) is on its way keeps its count. */
    @Test
    public void tapDuringTheFetchKeepsItsCount() throws Exception {
        // Index 0 is awaited as the sign that the fetch has taken its counts; counting down index
        // 1 lets its answer go on.
        CountDownLatch[] fetch = ReactionsEndpoint.holdNextGet();
        View panel = openReactions("a04", "wow");
        // The held answer carries a04's counts from before the tap: like 19.
        assertTrue("the fetch's counts taken", fetch[0].await(AppTestSupport.TIMEOUT_MS, TimeUnit.MILLISECONDS));
        panel.findViewById(R.id.reaction_like).performClick();
        // Either the send has already shown 20, or its ReactionPostThread is BLOCKED, which the
        // test takes as waiting on the fetch.
        waitUntil("the tap sent, or waiting for the fetch", () -> count(panel, R.id.reaction_like),
                () -> count(panel, R.id.reaction_like).equals("20") || lives(ReactionPostThread.class, Thread.State.BLOCKED));
        fetch[1].countDown();
        waitUntil("the fetch and the send to end", () -> count(panel, R.id.reaction_like),
                () -> !lives(ReactionsTask.class, null) && !lives(ReactionPostThread.class, null));
        ShadowLooper.idleMainLooper();
        // The fetch's older 19 must not replace the tap's count: like reads 19 + 1 = 20, and wow
        // reads the data set's 3 plus the other reader's wow, 4.
        assertEquals("20", count(panel, R.id.reaction_like));
        assertEquals("4", count(panel, R.id.reaction_wow));
    }
}
