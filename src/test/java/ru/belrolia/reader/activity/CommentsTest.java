/*
 * Checks the comments screen against a fresh test server for each test: the list, posting,
 * replying, reporting, blocking, live pushes over the chat socket, and the errors shown when the
 * server is down. Each test opens screens through open, which records their controllers. The
 * @After method destroys them before the server is stopped and cleared, so their views leave the
 * event bus and their sockets close. UserSession's login token is static state that each test sets
 * before sending, and the author shown on a posted row is that token. rows returns -1 until the
 * fragment is attached, so every wait can poll from the first moment without a null check.
 */
package ru.belrolia.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.AppTestSupport.nextStarted;
import static testutil.AppTestSupport.waitUntil;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CommentsFragment;
import com.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.sp21.ui.activity.articles.view.Sp21ArticlesActivity;
import ru.belrolia.reader5.ui.view.ArticleNavPanel;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import stubs.server.ChatSocket;
import stubs.server.StubServer;
import testutil.AppTestSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments: opened from the article's nav panel, the screen lists the stand-in's comments of that article;
 * a comment typed and sent by a signed-in user is posted and shown; an empty one is not sent, and
 * without a sign-in the screen asks for one; a reported comment leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class CommentsTest {

    /**
     * Started and handshake-loaded fresh for each test. Some tests stop it midway to force
     * connection errors.
     */
    private StubServer server;
    /** The screens a test opened: destroyed after it, as leaving them would (their views leave the event bus). */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.loadHandshake(server);
    }

    /**
     * Screens are destroyed before the server stops, so their shutdown work still finds it
     * running.
     */
    @After
    public void stopServer() throws ReflectiveOperationException {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        AppTestSupport.stopAndClear(server);
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so the row at position is bound, then reads
     * its text. The row's itemView must be a TextView, and the position must be on screen, or the
     * holder is null.
     */
    private static String row(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void articleOpensCommentsWhichListAndPost() throws Exception {
        // This is the one-article mode of the newer article screen, pointed at the test server's
        // a01. Its nav panel carries the comment button.
        Intent article = new Intent(RuntimeEnvironment.getApplication(), Sp21ArticlesActivity.class)
                .putExtra("is_one_article", true).putExtra("ArticleId", "a01").putExtra("Issuer", "rian").putExtra("Url", server.baseUrl() + "/articles/a01")
                .putExtra("Title", "Parliament debates the new budget law");
        Sp21ArticlesActivity articleScreen = open(Robolectric.buildActivity(Sp21ArticlesActivity.class, article));
        ArticleNavPanel panel = articleScreen.findViewById(R.id.articleNavPanel);
        View commentButton = panel.findViewById(R.id.nav_panel_comment_button);
        assertEquals(View.VISIBLE, commentButton.getVisibility());
        commentButton.performClick();
        Intent started = nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(CommentsActivity.class.getName(), started.getComponent().getClassName());
        // The comments screen must receive the article id it was opened from.
        assertEquals("a01", started.getStringExtra("ArticleId"));
        CommentsActivity comments = open(Robolectric.buildActivity(CommentsActivity.class, started));
        // The first lambda describes the current count, and the test waits until it reaches 3.
        waitUntil("3 comment rows", () -> rows(comments), () -> rows(comments) == 3);
        CommentsFragment fragment = fragment(comments);
        assertEquals("listener1: Thanks for the news.", row(fragment.commentsList, 0));

        // The token is set only after the list has loaded, so loading does not depend on a
        // sign-in. The posted row's author shows as this token.
        UserSession.setLoginToken("token-of-anna");
        fragment.commentInput.setText("Posted from the test");
        fragment.sendButton.performClick();
        // the chat socket may list the posted row before the post's own answer, which clears the field
        waitUntil("the posted row and the cleared field", () -> rows(comments) + " rows, field '" + fragment.commentInput.getText() + "'",
                () -> rows(comments) == 4 && fragment.commentInput.getText().length() == 0);
        // The new comment is appended after the three loaded ones, at position 3.
        assertEquals("token-of-anna: Posted from the test", row(fragment.commentsList, 3));
    }

    @Test
    public void emptyCommentIsNotSentAndSignInIsAskedFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("ArticleId", "a04").putExtra("Issuer", "rian");
        CommentsActivity comments = open(Robolectric.buildActivity(CommentsActivity.class, intent));
        waitUntil("3 comment rows", () -> rows(comments), () -> rows(comments) == 3);
        CommentsFragment fragment = fragment(comments);

        UserSession.setLoginToken("token-of-anna");
        // A comment of only spaces counts as empty. After the click the button stays enabled and
        // nothing is posted.
        fragment.commentInput.setText("   ");
        fragment.sendButton.performClick();
        assertTrue(fragment.sendButton.isEnabled());

        // With the token cleared, a real comment is not posted either. The latest toast asks the
        // reader to register, and the adapter still holds exactly three comments.
        UserSession.setLoginToken("");
        fragment.commentInput.setText("Hello");
        fragment.sendButton.performClick();
        assertTrue(fragment.sendButton.isEnabled());
        assertEquals(comments.getString(R.string.personal_office_need_register_text), ShadowToast.getTextOfLatestToast());
        assertEquals(3, fragment.commentsAdapter.getItemCount());
    }

    @Test
    public void longPressReportsACommentWhichLeavesTheListAndAFailedReportSaysSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("ArticleId", "a10").putExtra("Issuer", "rian");
        CommentsActivity comments = open(Robolectric.buildActivity(CommentsActivity.class, intent));
        waitUntil("3 comment rows", () -> rows(comments), () -> rows(comments) == 3);
        RecyclerView list = fragment(comments).commentsList;
        assertEquals("reader_anna: Is there more on this?", row(list, 1));

        // A long press reports the comment at position 1. Once it leaves the list, the comment
        // that was at position 2 moves up to position 1.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        waitUntil("the reported row gone", () -> rows(comments), () -> rows(comments) == 2);
        assertEquals("ivan_p: Good report.", row(list, 1));

        // With the server stopped, the next report cannot be delivered. The test expects the
        // connection-error toast and the list to stay at two rows.
        server.stop();
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        String error = comments.getString(R.string.comments_connection_error_try_later);
        waitUntil("the report's error", ShadowToast::getTextOfLatestToast, () -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(comments));
    }

    @Test
    public void aCommentPostedByAnotherReaderIsPushedIntoTheOpenListAndLeavingDropsTheSocket() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("ArticleId", "a07").putExtra("Issuer", "rian");
        // The controller is kept here so this test can destroy the screen itself and watch the
        // socket leave the room.
        ActivityController<CommentsActivity> screen = Robolectric.buildActivity(CommentsActivity.class, intent);
        CommentsActivity comments = open(screen);
        waitUntil("3 comment rows", () -> rows(comments), () -> rows(comments) == 3);
        // The screen is ready for pushes only once its chat socket has joined room a07, so exactly
        // one member is awaited before posting.
        waitUntil("the screen's socket in room a07", () -> ChatSocket.membersOf("a07"), () -> ChatSocket.membersOf("a07") == 1);

        // Another reader's post goes straight to the server over OkHttp, not through the screen.
        // The server answers 201 and should push it to the open list as row 3.
        FormBody form = new FormBody.Builder().add("issuer", "rian").add("token", "token-of-boris").add("room_id", "a07")
                .add("body", "Pushed by another reader").build();
        try (Response posted = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "/chat/messages").post(form).build()).execute()) {
            assertEquals(201, posted.code());
        }
        waitUntil("the pushed row", () -> rows(comments), () -> rows(comments) == 4);
        assertEquals("token-of-boris: Pushed by another reader", row(fragment(comments).commentsList, 3));

        // The controller is removed from screens so @After does not destroy it a second time.
        screens.remove(screen);
        screen.pause().stop().destroy();
        // Destroying the screen must close its socket, bringing the room back to zero members.
        waitUntil("room a07 left", () -> ChatSocket.membersOf("a07"), () -> ChatSocket.membersOf("a07") == 0);
    }

    @Test
    public void theCommentsOfAReaderBlockedWithABase64TokenAreNotListed() throws Exception {
        // The token holds '+', '/' and '=', which form encoding has to escape. The same token is
        // used both to block user u2 and as the session's token.
        String token = "dG9r+ZW4/YQ==";
        FormBody block = new FormBody.Builder().add("issuer", "rian").add("token", token).add("user_id", "u2").build();
        // The blacklist call answers 204 with no body. Only after it succeeds is the screen
        // opened, so the first load is already filtered.
        try (Response blocked = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "/chat/blacklist").post(block).build()).execute()) {
            assertEquals(204, blocked.code());
        }
        UserSession.setLoginToken(token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("ArticleId", "a16").putExtra("Issuer", "rian");
        CommentsActivity comments = open(Robolectric.buildActivity(CommentsActivity.class, intent));
        // Article a16 lists one fewer comment than the usual three. The row at position 1 belongs
        // to ivan_p instead of reader_anna.
        waitUntil("reader_anna's row left out", () -> rows(comments), () -> rows(comments) == 2);
        assertTrue(row(fragment(comments).commentsList, 1).startsWith("ivan_p: "));
    }

    @Test
    public void aCommentThatCannotReachTheServerSaysSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("ArticleId", "a19").putExtra("Issuer", "rian");
        CommentsActivity comments = open(Robolectric.buildActivity(CommentsActivity.class, intent));
        waitUntil("3 comment rows", () -> rows(comments), () -> rows(comments) == 3);
        CommentsFragment fragment = fragment(comments);

        // The list is loaded before the server stops, so only the post fails. It shows the
        // connection-error toast and adds no row.
        server.stop();
        UserSession.setLoginToken("token-of-anna");
        fragment.commentInput.setText("Sent while offline");
        fragment.sendButton.performClick();
        String error = comments.getString(R.string.comments_connection_error_try_later);
        waitUntil("the post's error", ShadowToast::getTextOfLatestToast, () -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rows(comments));
    }

    private <T extends android.app.Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    /**
     * Returns -1 while the fragment is not yet attached, so waits can poll before the screen has
     * built it.
     */
    private static int rows(CommentsActivity activity) {
        return fragment(activity) == null ? -1 : fragment(activity).commentsAdapter.getItemCount();
    }

    /**
     * The fragment is found by its class name used as a tag, and is null until it has been added.
     */
    private static CommentsFragment fragment(CommentsActivity activity) {
        return (CommentsFragment) activity.getSupportFragmentManager().findFragmentByTag(CommentsFragment.class.getName());
    }

    @Test
    public void tappedRowIsAnsweredWithItsAuthorShownAndTheReplyIsStoredWithItsParent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("ArticleId", "a13").putExtra("Issuer", "rian");
        CommentsActivity comments = open(Robolectric.buildActivity(CommentsActivity.class, intent));
        waitUntil("3 comment rows", () -> rows(comments), () -> rows(comments) == 3);
        CommentsFragment fragment = fragment(comments);
        assertEquals("reader_anna: Is there more on this?", row(fragment.commentsList, 1));

        // Tapping a row makes its comment the reply target and shows the author's name above the
        // input.
        fragment.commentsList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, fragment.replyTarget.getVisibility());
        assertEquals("reader_anna", fragment.replyTarget.getText().toString());
        UserSession.setLoginToken("token-of-ivan");
        fragment.commentInput.setText("An answer to Anna");
        fragment.sendButton.performClick();
        // The wait ends only when the reply is listed and replyTo has been cleared. The reply is
        // then expected to have m014, the tapped comment's id, as its parent.
        waitUntil("the reply's row and no comment answered", () -> rows(comments) + " rows, answering " + fragment.replyTo,
                () -> rows(comments) == 4 && fragment.replyTo == null);
        assertEquals("token-of-ivan: An answer to Anna", row(fragment.commentsList, 3));
        assertEquals("m014", fragment.commentsAdapter.comments.get(3).getParent().getId());
        // After the reply is sent, the author label is hidden again.
        assertEquals(View.GONE, fragment.replyTarget.getVisibility());

        // A tap on the author shown answers no one.
        fragment.commentsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the shown author cancels the reply: the label hides and replyTo goes back to
        // null.
        fragment.replyTarget.performClick();
        assertEquals(View.GONE, fragment.replyTarget.getVisibility());
        assertEquals(null, fragment.replyTo);
    }
}
