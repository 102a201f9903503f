/*
 * Runs a quiz screen and follows links from it to other articles. On creation it reads a
 * serialized Quiz from the launching intent, shows it in a QuizView, hides the progress view and
 * sets up the toolbar with an up button. Between onStart and onStop it is registered on the
 * default EventBus: a SelectedNewsTab closes it, and favorite and like/dislike results show their
 * messages as toasts. Selecting a linked article records the item and a fresh pendingId, then asks
 * ArticleLoader to load it. Only the CallbackEvent carrying that id is handled: it opens the link
 * in a browser, opens the article in ArticleActivity, or offers a reload dialog that starts a new
 * request.
 */
package ru.belrolia.reader.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ActivityStarter;
import com.ArticleActivity2;
import com.ArticleLinkListener;
import com.ArticleLoader;
import com.BrowserLauncher;
import androidx.core.graphics.drawable.DrawableCompat;
import com.PageSelectedEvent;
import androidx.annotation.NonNull;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.data.article.body.LinkedArticleItem;
import ru.belrolia.reader4.event.CallbackEvent;
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent;
import ru.belrolia.reader4.event.favorite.FavoriteBundle;
import ru.belrolia.reader4.event.feed.SelectedNewsTab;
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationFinishedEvent;
import ru.belrolia.reader4.event.like_dislike.LikeDislikeOperationStartedEvent;
import ru.belrolia.reader4.ui.quiz.QuizPresenter;
import ru.belrolia.reader4.ui.quiz.QuizView;
import ru.belrolia.reader4.ui.view.ProgressView;

/**
 * Implements ArticleLinkListener, whose selected() callback starts the linked-article load handled
 * later in onEventMainThread(CallbackEvent).
 */
public class QuizActivity extends ArticleActivity2 implements ArticleLinkListener {
    public static final String TAG = "QuizActivity";

    public ProgressView progressView;
    public ActionBar actionBar;
    public QuizView quizView;

    /**
     * The article currently being loaded; a matching CallbackEvent that carries both an id and an
     * issuer replaces it with a new item built from the event.
     */
    public LinkedArticleItem linkedArticleItem;
    /**
     * Id of the latest load request. Each new request overwrites it, so a late callback from an
     * earlier request no longer matches and is ignored.
     */
    public long pendingId;

    /**
     * Page fragment map cache
     */
    public Hashtable<Integer, WeakReference<Fragment>> fragmentCache = new Hashtable<>();

    /**
     * Get fragment from map cache by tab position
     *
     * @param tabPosition tab position
     * @return Fragment
     */
    public Fragment getFragmentRef(final int tabPosition) {
        // Returns null both when nothing was cached for the position and when the cached fragment
        // has already been garbage collected, so callers must handle null.
        final WeakReference<Fragment> ref = fragmentCache.get(tabPosition);
        if (ref == null) {
            return null;
        }
        return ref.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh launch discards any static quiz state left by an earlier quiz; when the activity
        // is recreated from saved state, the existing state is kept.
        if ( savedInstanceState == null && QuizPresenter.quizState != null ) {
            QuizPresenter.quizState = null;
        }

        // The launching intent must carry extras, because getExtras() returning null makes this
        // line throw a NullPointerException.
        Quiz quiz = (Quiz) getIntent().getExtras().getSerializable("quiz");

        quizView = new QuizView(this, quiz);
        setContentView(quizView);

        // findViewById searches the QuizView just set as the content, so that layout must contain
        // this id; the spinner starts stopped and hidden.
        progressView = (ProgressView) findViewById(R.id.activity_progress_view);
        progressView.setTheme(0);
        progressView.stopLoading();
        progressView.setVisibility(View.GONE);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // tint overflow icon white
        final Drawable overflow = toolbar.getOverflowIcon();
        if (overflow != null) {
            // Wrapping lets the tint apply on older API levels, and mutate() keeps it from
            // changing other users of the same drawable; -1 is the color 0xFFFFFFFF.
            final Drawable wrapped = DrawableCompat.wrap(overflow);
            DrawableCompat.setTint(wrapped.mutate(), -1);
            toolbar.setOverflowIcon(wrapped);
        }
        actionBar = getSupportActionBar();
        // getSupportActionBar() can return null, so the up-button setup is skipped in that case.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // tint navigation icon white
        final Drawable drawable = toolbar.getNavigationIcon();
        if (drawable != null) {
            final Drawable wrapped = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(wrapped.mutate(), -1);
            toolbar.setNavigationIcon(wrapped);
        }
    }

    /**
     * Switching to a news tab ends this screen.
     */
    public void onEvent(SelectedNewsTab event) {
        finish();
    }

    public void onEventMainThread(final PageSelectedEvent event) {
    }

    public void onEventMainThread(FavoriteBundle events) {
        if (events != null) {
            events.getList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the activity; every other item returns false and is left
        // unhandled.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return false;
    }

    public void onEventMainThread(FavoriteOperationFinishedEvent e) {
        // TextUtils.isEmpty is true for null as well as empty, so a result without a message shows
        // no toast.
        if (!TextUtils.isEmpty(e.getMessage())) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Forces the options menu to be prepared again so it can reflect the finished favorite
        // operation.
        invalidateOptionsMenu();
    }

    public void onEventMainThread(LikeDislikeOperationFinishedEvent e) {
        if (!TextUtils.isEmpty(e.getMessage())) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(LikeDislikeOperationStartedEvent e) {
        isResumedState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events posted while the activity is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setCallbackId(long callbackId) {
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void selected(@NonNull LinkedArticleItem item) {
        new StringBuilder().append("selected id:").append(item.getLinkedArticleId()).append(" issuer:").append(item.getLinkedArticleIssuer());
        // Id, issuer and url must all be non-empty; otherwise the tap is ignored and pendingId
        // stays as it was.
        if (!TextUtils.isEmpty(item.getLinkedArticleId()) && !TextUtils.isEmpty(item.getLinkedArticleIssuer()) && !TextUtils.isEmpty(item.getUrl())) {
            linkedArticleItem = item;
            // The int hash is widened to long and added to the current time: for id "abc" (hash
            // 96354) at time 1000 ms, pendingId is 97354.
            pendingId = linkedArticleItem.getLinkedArticleId().hashCode() + System.currentTimeMillis();
            // The outcome comes back as a CallbackEvent carrying pendingId, handled in
            // onEventMainThread(CallbackEvent).
            ArticleLoader.getInstance().loadFeed(linkedArticleItem.getLinkedArticleId(), linkedArticleItem.getLinkedArticleIssuer(), linkedArticleItem.getUrl(), false, new CallbackEvent(pendingId));
        }
    }

    public final void showReloadDialog(@NonNull final String articleId, @NonNull final String issuer, @NonNull final String url) {
        // A stored theme of 1 picks Base_AlertDialog_AppCompat; any other value, including the
        // default 0, picks the light AppCompat theme.
        final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        final Resources resources = getResources();
        int alertDialogTheme =
                theme == 1 ? R.style.Base_AlertDialog_AppCompat : R.style.Base_Theme_AppCompat_Light;

        // The platform AlertDialog.Builder takes its style from this wrapped context.
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(QuizActivity.this, alertDialogTheme);
        new AlertDialog.Builder(contextThemeWrapper)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(resources.getString(R.string.article_not_found))
                .setMessage(resources.getString(R.string.one_article_question))
                .setPositiveButton(resources.getString(R.string.yes_text), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(articleId)) {
                            new StringBuilder().append("try to load article with id:").append(articleId);
                            // A new pendingId means only the callback from this retry is acted on,
                            // not one from the load that failed earlier.
                            pendingId = articleId.hashCode() + System.currentTimeMillis();
                            ArticleLoader.getInstance().loadFeed(articleId, issuer, url, false, new CallbackEvent(pendingId));
                        }

                    }

                })
                .setNegativeButton(resources.getString(R.string.no_text), new DialogInterface.OnClickListener() {

                    // "No" only dismisses the dialog; nothing is retried.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    public void onEventMainThread(CallbackEvent event) {
        new StringBuilder().append("CallbackEvent, id:").append(event.getEventId()).append(", errCode:").append(event.getErrorCode()).append(", errMess:").append(event.getErrorDescription());
        new StringBuilder().append("actual Callback id:").append(pendingId);
        // Callbacks whose id differs from the latest request are ignored.
        if (event.getEventId() == pendingId) {
            // Error code 300 ends handling without any UI.
            if (event.getErrorCode() == 300) {
                return;
            }
            // When the event carries both id and issuer, they replace the selected item, with the
            // event's url.
            if (!TextUtils.isEmpty(event.articleId) && !TextUtils.isEmpty(event.issuer)) {
                linkedArticleItem = new LinkedArticleItem();
                linkedArticleItem.setIssuer(event.issuer);
                linkedArticleItem.setId(event.articleId);
                linkedArticleItem.setUrl(event.articleUrl);
            }

            // Only codes 200 and 2 take the browser path below; every other code goes here.
            if (event.getErrorCode() != 200 && event.getErrorCode() != 2) {
                if (!TextUtils.isEmpty(linkedArticleItem.getLinkedArticleId()) && !TextUtils.isEmpty(linkedArticleItem.getLinkedArticleIssuer())) {
                    // Asks ApiEngineHelper for the article by issuer and id.
                    final ArticleFull article = ApiEngineHelper.getInstance().getOneArticle(ReaderApp.getInstance(), linkedArticleItem.getLinkedArticleIssuer(), linkedArticleItem.getLinkedArticleId());

                    new StringBuilder().append("article for id:").append(linkedArticleItem.getLinkedArticleId()).append(" is ").append(article);
                    // A non-empty body plus a non-empty id, url, issuer and title are all required
                    // to open the article; any missing field leads to the reload dialog instead.
                    if (article != null && article.getBody() != null && !article.getBody().isEmpty()
                            && !TextUtils.isEmpty(article.getId()) && !TextUtils.isEmpty(article.getUrl())
                            && !TextUtils.isEmpty(article.getIssuer()) && !TextUtils.isEmpty(article.getTitle())) {

                        // NEW_TASK with CLEAR_TOP, and isArticleLoaded set to true, are passed to
                        // ArticleActivity together with the article fields; the publish time goes
                        // as a string.
                        final ActivityStarter builder = new ActivityStarter.Builder(ArticleActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putString("ArticleId", article.getId())
                                .putString("Url", article.getUrl())
                                .putString("PublishedAt", String.valueOf(article.getPublishedAt()))
                                .putString("Issuer", article.getIssuer())
                                .putString("Title", article.getTitle())
                                .putBoolean("isArticleLoaded", true)
                                .build();
                        // Handler.post takes a Runnable, so the built ActivityStarter runs on the
                        // main handler to start the activity.
                        ReaderApp.getInstance().getMainHandler().post(builder);
                    } else {
                        showReloadDialog(linkedArticleItem.getLinkedArticleId(), linkedArticleItem.getLinkedArticleIssuer(), linkedArticleItem.getUrl());
                    }
                } else {
                    if (linkedArticleItem != null && !TextUtils.isEmpty(linkedArticleItem.getLinkedArticleId()) && !TextUtils.isEmpty(linkedArticleItem.getLinkedArticleIssuer())) {
                        showReloadDialog(linkedArticleItem.getLinkedArticleId(), linkedArticleItem.getLinkedArticleIssuer(), linkedArticleItem.getUrl());
                    }
                }
            } else {
                // The browser path needs a non-null item with id, issuer and url all non-empty.
                if (linkedArticleItem != null && !TextUtils.isEmpty(linkedArticleItem.getLinkedArticleId())
                        && !TextUtils.isEmpty(linkedArticleItem.getLinkedArticleIssuer()) && !TextUtils.isEmpty(linkedArticleItem.getUrl())) {
                    // If no browser opens the url, the reload dialog is offered instead.
                    if (!BrowserLauncher.tryOpenInBrowser(this, linkedArticleItem.getUrl())) {
                        showReloadDialog(linkedArticleItem.getLinkedArticleId(), linkedArticleItem.getLinkedArticleIssuer(), linkedArticleItem.getUrl());
                    }
                }
            }
        }
    }

    @Override
    public boolean onNavigateUpFromChild(Activity child) {
        return super.onNavigateUpFromChild(child);
    }

    @Override
    public boolean onNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Fragments are held weakly, so the cache does not keep them alive; putting again at the same
     * position replaces the earlier reference.
     */
    public void putFragmentRefToCache(final int position, final Fragment fragment) {
        fragmentCache.put(position, new WeakReference<>(fragment));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
