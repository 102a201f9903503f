/*
 * Shows the comments screen for one article: it takes the article id and issuer from saved state
 * or launch extras, hosts a CommentsFragment in the settings container, and keeps a WebSocket open
 * for live chat comments. onCreate checks its input, themes the toolbar and container, then calls
 * connectSocket. The socket listener answers the server's "o" frame with a join message and turns
 * other text frames into IncomingChatCommentResult events through CommentsRepository. onDestroy
 * sends a leave message and closes the socket. The CloseComments event and the back key both
 * finish the activity, so the activity stays registered on EventBus from onCreate until onDestroy.
 */
package ru.belrolia.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ArticleActivity2;
import com.CommentsFragment;
import com.CommentsRepository;
import com.DeprecatedAppManager;
import com.ErrorLogger;
import de.greenrobot.event.EventBus;
import com.EventClickListener;
import com.AppConfig;
import com.ThemeColors;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.comment.IComment;
import ru.belrolia.reader4.event.comments.CloseComments;
import ru.belrolia.reader4.event.comments.IncomingChatCommentResult;
import ru.belrolia.reader4.event.settings.DoSettingsOnActivityResult;

public class CommentsActivity extends ArticleActivity2 {
    /**
     * Stays null until connectSocket gets a URL; leaveChat uses null to mean there is nothing to
     * leave.
     */
    public WebSocket socket;
    public OkHttpClient httpClient;
    /**
     * Written into the join and leave messages as the obj_id value, and passed to the fragment and
     * repository.
     */
    public String articleId;
    public String issuer;
    public String title;
    public Toolbar toolbar;
    public View settingsContainer;
    public int theme;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every activity result is posted to EventBus subscribers as DoSettingsOnActivityResult
        // before the default handling runs.
        new DoSettingsOnActivityResult(requestCode, resultCode, data).post();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        // The guard prevents registering the same instance twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        toolbar = findViewById(R.id.toolbar);
        settingsContainer = findViewById(R.id.container_settings);

        // Saved state takes priority, and launch extras are used only on a fresh start, so a
        // recreated screen keeps the values written in onSaveInstanceState.
        Bundle bundle = savedInstanceState;

        if (bundle == null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        }

        // A missing bundle, or an empty ArticleId or Issuer, is logged and the activity finishes
        // before any view setup or socket connection.
        if (bundle == null) {
            ErrorLogger.logException(new IllegalArgumentException("Bundle may not be null"));
            finish();
            return;
        } else {
            if (TextUtils.isEmpty(bundle.getString("ArticleId"))) {
                ErrorLogger.logException(new IllegalArgumentException("'ARTICLE_ID' may not be null"));
                finish();
                return;
            }

            if (TextUtils.isEmpty(bundle.getString("Issuer"))) {
                ErrorLogger.logException(new IllegalArgumentException("'ARTICLE_ISSUER' may not be null in "));
                finish();
                return;
            }

            articleId = bundle.getString("ArticleId");
            issuer = bundle.getString("Issuer");
        }

        toolbar.setTitle(R.string.comments_screen_title_text);
        setSupportActionBar(toolbar);

        final ActionBar mSupportActionBar = getSupportActionBar();

        if (mSupportActionBar != null) {
            mSupportActionBar.setDisplayHomeAsUpEnabled(true);
            mSupportActionBar.setDisplayShowHomeEnabled(true);
        }

        // A navigation click posts CloseComments, and onEventMainThread below finishes the
        // activity.
        toolbar.setNavigationOnClickListener(new EventClickListener<>(CloseComments.class));

        // Falls back to theme 0 when no theme has been stored.
        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        findViewById(R.id.activity_progress_view).setVisibility(View.GONE);
        setToolbarBackground(theme);
        setContainerBackground(theme);
        // Runs last, after articleId and issuer are set, because the listener reads both once
        // frames arrive.
        connectSocket();
    }

    public final void setContainerBackground(final int theme) {
        if (settingsContainer != null) {
            settingsContainer.setBackgroundColor(ThemeColors.whiteBlackGrayColor(this, theme));
        }
    }

    public final void setToolbarBackground(final int theme) {
        if (toolbar == null) {
            return;
        }
        toolbar.setBackgroundColor(ThemeColors.whiteBarBgColor(getApplicationContext(), theme));
        ThemeColors.applyStatusBarColor(this, theme);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Sends the leave message before unregistering and destroying. If connectSocket never
        // created a socket, this does nothing.
        leaveChat();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return false;
    }

    public void onEventMainThread(final CloseComments comments) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The tag lookup stops each resume from replacing a fragment that is already attached, for
        // example one the fragment manager restored after recreation.
        if (isSettingsFragmentShown() == false) {
            showSettingsFragment();
        }

        DeprecatedAppManager.INSTANCE.checkActivity(this);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("ArticleId", articleId);
            outState.putString("Issuer", issuer);

            // Title is written only when set, so readers of the bundle must allow it to be absent.
            if (title != null) {
                outState.putString("Title", title);
            }
        }
    }

    public final void leaveChat() {
        if (socket == null) {
            return;
        }

        // articleId is inserted unquoted, so an id of 123 yields "obj_id":123 in the JSON text.
        final String channel = String.format("[{\"type\":\"chat_user_left\",\"message\":{\"obj_id\":%s,\"lang\":\"rus\",\"project\":\"ria.ru\"}}]",
                articleId);

        socket.send(channel);
        // 1000 is the WebSocket normal-closure status, and no reason text is sent.
        socket.close(1000, null);
    }

    public final void showSettingsFragment() {
        // The fragment is added only while resumed; otherwise nothing happens until the next
        // onResume retries.
        if (isResumedState()) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            final Fragment fragment = new CommentsFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("ArticleId", articleId);
            bundle.putString("Issuer", issuer);

            if (title != null) {
                bundle.putString("Title", title);
            }

            fragment.setArguments(bundle);
            // The tag must stay equal to the one isSettingsFragmentShown looks up.
            transaction.replace(R.id.container_settings, fragment, CommentsFragment.class.getName());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
        }
    }

    public final boolean isSettingsFragmentShown() {
        return getSupportFragmentManager().findFragmentByTag(CommentsFragment.class.getName()) != null;
    }

    /**
     * Bind to WebSocket server
     */
    public final void connectSocket() {
        // Builds a new client on every call.
        httpClient = new OkHttpClient();

        // With no URL configured for this key the method returns and socket stays null, so
        // leaveChat later does nothing.
        final String host = AppConfig.getSourceUrl(220);
        if (host == null) {
            return;
        }

        final Request request = new Request.Builder().url(host).build();
        socket = httpClient.newWebSocket(request, new CommentsSocketListener());
    }

    public final class CommentsSocketListener extends WebSocketListener {
        public static final int NORMAL_CLOSURE_CODE = 1000;

        @Override
        public void onOpen(final WebSocket webSocket, final Response response) {
        }

        @Override
        public void onMessage(final WebSocket webSocket, final String text) {
            // A frame that is exactly "o" triggers the join message for this article. No other
            // frame sends anything back.
            if (text.equals("o")) {
                final String channel = String.format("[{\"type\":\"chat_user_join\",\"message\":{\"obj_id\":%s,\"lang\":\"rus\",\"project\":\"ria.ru\"}}]", articleId);
                webSocket.send(channel);

                return;
            }

            // Frames shorter than 5 characters are skipped so the substring below cannot fail. A
            // 10-character frame keeps indices 3 through 7, with 3 characters dropped from the
            // front and 2 from the end.
            if (text.length() < 5) {
                return;
            }
            String ansver = text.substring(3, text.length() - 2);
            // Unescapes inner quotes and removes an empty parent_comment field before the text is
            // parsed.
            ansver = ansver.replace("\\\"", "\"");
            ansver = ansver.replace(",\"parent_comment\":\"\"", "");
            String jsn = CommentsRepository.parseChatComment(issuer, ansver);

            // An empty parse result means no comment was found, so no event is posted. Otherwise
            // the stored list for this article is fetched and posted together with the new
            // comment.
            if (!jsn.isEmpty()) {
                ArrayList<IComment> comments = CommentsRepository.getComments(issuer, articleId);
                new IncomingChatCommentResult(jsn, comments).post();
            }
        }

        @Override
        public void onMessage(final WebSocket webSocket, final ByteString bytes) {

        }

        @Override
        public void onClosing(final WebSocket webSocket, final int code, final String reason) {

        }

        @Override
        public void onFailure(final WebSocket webSocket, final Throwable t, final Response response) {
            final String message = "Error : " + t.getMessage();
        }
    }
}
