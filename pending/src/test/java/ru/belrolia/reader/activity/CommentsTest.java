package ru.belrolia.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.AppConfig;
import com.CommentsFragment;
import com.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.sp21.ui.activity.articles.view.Sp21ArticlesActivity;
import stubs.server.StubServer;

/**
 * Comments: opened from an article, the screen lists the stand-in's comments of that article;
 * a comment typed and sent by a signed-in user is posted and shown; an empty one is not sent, and
 * without a sign-in the screen asks for one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class CommentsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty(StubServer.HANDSHAKE_URL_PROPERTY, server.handshakeUrl());
        System.setProperty(StubServer.COUNTER_URL_PROPERTY, server.counterUrl());
        AppConfig.setForceReload(true);
        FavoritesTest.onWorker(AppConfig::fetchHandshake);
        AppConfig.setForceReload(false);
    }

    @After
    public void stopServer() {
        server.stop();
        GlobalContext.INSTANCE.stop();
    }

    private static String row(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void articleOpensCommentsWhichListAndPost() throws Exception {
        Intent article = new Intent(RuntimeEnvironment.getApplication(), Sp21ArticlesActivity.class)
                .putExtra("is_one_article", true).putExtra("ArticleId", "a01").putExtra("Issuer", "rian").putExtra("Url", server.baseUrl() + "/articles/a01")
                .putExtra("Title", "Parliament debates the new budget law");
        Sp21ArticlesActivity articleScreen = Robolectric.buildActivity(Sp21ArticlesActivity.class, article).setup().get();
        articleScreen.openComments();
        FavoritesTest.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), started.getComponent().getClassName());

        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, started).setup().get();
        FavoritesTest.waitUntil(() -> fragment(comments) != null && fragment(comments).commentsAdapter.getItemCount() == 3);
        CommentsFragment fragment = fragment(comments);
        assertEquals("listener1: Thanks for the news.", row(fragment.commentsList, 0));

        UserSession.setLoginToken("token-of-anna");
        fragment.commentInput.setText("Posted from the test");
        fragment.sendButton.performClick();
        FavoritesTest.waitUntil(() -> fragment.commentsAdapter.getItemCount() == 4);
        assertEquals("you: Posted from the test", row(fragment.commentsList, 3));
        assertEquals("", fragment.commentInput.getText().toString());
    }

    @Test
    public void emptyCommentIsNotSentAndSignInIsAskedFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("ArticleId", "a04").putExtra("Issuer", "rian");
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        FavoritesTest.waitUntil(() -> fragment(comments) != null && fragment(comments).commentsAdapter.getItemCount() == 3);
        CommentsFragment fragment = fragment(comments);

        UserSession.setLoginToken("token-of-anna");
        fragment.commentInput.setText("   ");
        fragment.sendButton.performClick();
        assertTrue(fragment.sendButton.isEnabled());

        UserSession.setLoginToken("");
        fragment.commentInput.setText("Hello");
        fragment.sendButton.performClick();
        assertTrue(fragment.sendButton.isEnabled());
        assertEquals(comments.getString(R.string.personal_office_need_register_text), ShadowToast.getTextOfLatestToast());

        Thread.sleep(300);
        FavoritesTest.waitUntil(() -> true);
        assertEquals(3, fragment.commentsAdapter.getItemCount());
    }

    private static CommentsFragment fragment(CommentsActivity activity) {
        return (CommentsFragment) activity.getSupportFragmentManager().findFragmentByTag(CommentsFragment.class.getName());
    }
}
