/*
 * Drives ArticleAdapter inside a bare AppCompatActivity against the local test server, checking
 * that a poll answer and a like tap reach the server and change what the row shows. Setup loads
 * the handshake, hosts the adapter's fragment with no view, and gives the RecyclerView a fixed
 * 1080 by 4000 layout done by hand. show swaps the adapter's data for one item, and row lays out
 * again and returns the first child. The tests call row repeatedly, so each check sees the row as
 * rebound after an asynchronous answer. Teardown closes the adapter while the server is still
 * running.
 */
package ru.belrolia.reader5.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.AppTestSupport.loadHandshake;
import static testutil.AppTestSupport.startServer;
import static testutil.AppTestSupport.waitUntil;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.body.AnswerPoll;
import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;
import ru.belrolia.reader4.data.article.body.Poll;
import stubs.server.PollsEndpoint;
import stubs.server.StubServer;
import testutil.AppTestSupport;

/**
 * An article's poll and like/dislike row as the article body shows them (ArticleAdapter): answering
 * a poll sends the vote and the poll shows its results, and a second tap on the answered poll sends
 * nothing; a like tap is sent (VoteSendTask) and the like count shown changes, an item without an
 * issuer sends none. The reactions row's tap: ArticleVotesStartTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class ArticleVotesTest {

    /**
     * A new server for each test, since setup runs before every test.
     */
    private StubServer server;
    /**
     * The only list in the activity; its single child is the row of whichever item show last set.
     */
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        server = startServer();
        loadHandshake(server);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // The fragment is added by tag with no container, so it has a lifecycle but no view;
        // commitNow attaches it before the adapter is built from it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "body").commitNow();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator a rebind replaces the row at once, so getChildAt(0) returns the
        // current row rather than one that is still animating out.
        list.setItemAnimator(null);
        activity.setContentView(list);
        list.setAdapter(new ArticleAdapter(fragment));
    }

    @After
    public void stop() {
        ((ArticleAdapter) list.getAdapter()).close();
        AppTestSupport.stop(server);
    }

    /**
     * Replaces the adapter's data with just this item, copied into a new mutable ArrayList, and
     * returns its freshly bound row.
     */
    private View show(IBodyItem item) {
        ((ArticleAdapter) list.getAdapter()).setData(new ArrayList<>(Collections.singletonList(item)));
        // An exact measure and layout done here creates and binds the rows now, so child 0 is
        // position 0's row when the method returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(0);
    }

    /**
     * Lays out again without touching the data, so a row rebound after an asynchronous result is
     * picked up; the waitUntil conditions call this each time they check.
     */
    private View row() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(0);
    }

    @Test
    public void answeringAPollShowsResultsAndASecondTapSendsNothing() throws Exception {
        // The answers are kept in a local list so the test can read isSelected on the same objects
        // the poll was given.
        ArrayList<AnswerPoll> answers = new ArrayList<>();
        answers.add(new AnswerPoll("a1", "Yes"));
        answers.add(new AnswerPoll("a2", "No"));
        // The poll id p1 and the issuer rian are the keys under which PollsEndpoint counts votes
        // and posts below.
        show(new Poll("p1", "Agree?", "7001", "rian", answers, null, null));
        // Before any answer the poll's counters are hidden.
        assertEquals(View.INVISIBLE, row().findViewById(R.id.poll_view_counter_group).getVisibility());

        // The view with index 1 is the second answer, a2: the checks below find one vote for a2
        // and the second AnswerPoll marked as selected.
        row().findViewById(R.id.poll_view_answer_1).performClick();
        waitUntil("the poll's results", () -> row().findViewById(R.id.poll_view_counter_group).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) row().findViewById(R.id.poll_view_counter_users)).getText().toString());
        assertEquals(Collections.singletonMap("a2", 1), PollsEndpoint.votes("rian", "p1"));
        assertTrue(answers.get(1).isSelected());

        // an answered poll's rows take no tap, so nothing more is sent
        assertFalse(row().findViewById(R.id.poll_view_answer_0).performClick());
        // Still one post: only the first tap reached the server.
        assertEquals(1, PollsEndpoint.posts("rian", "p1"));
    }

    @Test
    public void likeTapIsSentAndTheCountShownChangesButNotWithoutAnIssuer() throws Exception {
        // A like row for the issuer rian shows an empty count until the server has answered a tap.
        show(new LikeDislikeBodyItem("7002", "rian", null));
        assertEquals("", ((TextView) row().findViewById(R.id.like_dislike_item_like_button_text_view)).getText().toString());

        row().findViewById(R.id.like_dislike_item_like_button_layout).performClick();
        waitUntil("the like count to show 1", () -> "1".equals(((TextView) row()
                .findViewById(R.id.like_dislike_item_like_button_text_view)).getText().toString()));

        // The second item has an empty issuer, so its tap should send nothing.
        show(new LikeDislikeBodyItem("7003", "", null));
        row().findViewById(R.id.like_dislike_item_like_button_layout).performClick();
        // The engine's stored like state for item 7003 stays 0 after the tap.
        assertEquals(0, ru.belrolia.reader4.ApiEngineHelper.getInstance()
                .getLikeDislikeItem(row().getContext(), "7003", "rian").getSelectedState());
    }
}
