/*
 * Handles broadcast requests from another app to fetch a feed or a section of articles, or to open
 * an article, while the device is kept awake. onReceive takes a partial wake lock and reads the
 * request extras, and it drops any request without a request id. It then loads the three action
 * strings from resources into static fields and stores any reply package and class name through
 * ApiEngineHelper. Finally it routes on the intent action to AppConfig or ArticleLoader and
 * releases the lock.
 */
package ru.belrolia.reader4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import com.ArticleLoader;
import com.AppConfig;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;

public class RequestDataReceiver extends BroadcastReceiver {

	public static final String TAG = RequestDataReceiver.class.getSimpleName();

	public static String feedAction = null;
	public static String articleAction = null;
	public static String openArticleAction = null;

	public RequestDataReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

		// The lock is created only when the power service is available, so every later release
		// first checks wl for null.
		final PowerManager.WakeLock wl = pm != null ? pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG) : null;
		if (wl != null) {
			// The 30000 ms timeout frees the lock on its own if the dispatch below throws before
			// the release at the end.
			wl.acquire(30000);
		}

		final String requestId = intent.getStringExtra("SHARED_INTENT_REQUEST_ID");
		final String answerPackage = intent.getStringExtra("SHARED_INTENT_ANSWER_PACKAGE");
		final String answerClassName = intent.getStringExtra("SHARED_INTENT_ANSWER_FULL_CLASS_NAME");

		final String articleId = intent.getStringExtra("SHARED_INTENT_REQUEST_ARTICLE_ID");
		final String articleIssuer = intent.getStringExtra("SHARED_INTENT_REQUEST_ARTICLE_ISSUER");
		final String articleTitle = intent.getStringExtra("SHARED_INTENT_REQUEST_ARTICLE_TITLE");
		final String articleUrl = intent.getStringExtra("SHARED_INTENT_REQUEST_ARTICLE_URL");

		// A request without an id is ignored. The lock is released here because this early return
		// skips the release at the end.
		if (TextUtils.isEmpty(requestId)) {
			if (wl != null) {
				wl.release();
			}
			return;
		}

		// The action strings stay in static fields, so resources are read once per process, on the
		// first request that has an id.
		if (TextUtils.isEmpty(feedAction))
			feedAction = context.getResources().getString(R.string.shared_broadcast_request_feed_action);

		if (TextUtils.isEmpty(articleAction))
			articleAction = context.getResources().getString(R.string.shared_broadcast_request_article_action);

		if (TextUtils.isEmpty(openArticleAction))
			openArticleAction = context.getResources().getString(R.string.shared_broadcast_open_article_action);

		boolean isValuesChanged = false;
		if (!TextUtils.isEmpty(answerPackage)) {
			isValuesChanged = true;
			ApiEngineHelper.getInstance().putStringValue(String.valueOf(1971364206),
					answerPackage);
		}
		if (!TextUtils.isEmpty(answerClassName)) {
			isValuesChanged = true;
			ApiEngineHelper.getInstance().putStringValue(String.valueOf(2017774162),
					answerClassName);
		}
		// Commits once, after both values are staged, and only if at least one of them was
		// written.
		if (isValuesChanged) {
			ApiEngineHelper.getInstance().commitStringDutyValues();
		}

		// Calling equalsIgnoreCase on the cached string copes with a null intent action, which
		// matches no branch.
		if  (feedAction.equalsIgnoreCase(intent.getAction()) ) {
			AppConfig.fetchFeedWidget(requestId, answerPackage, answerClassName);
		} else if  (articleAction.equalsIgnoreCase(intent.getAction())) {
			final String feedID = intent.getStringExtra("SHARED_INTENT_REQUEST_FEED_ID");
			ArticleLoader.getInstance().loadSection(feedID, requestId, answerPackage, answerClassName);
		} else if (openArticleAction.equalsIgnoreCase(intent.getAction())
				&& !TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(articleIssuer)
				&& !TextUtils.isEmpty(articleTitle) && !TextUtils.isEmpty(articleUrl)) {

			// This branch runs only when all four article extras are non-empty; otherwise the
			// request sends nothing.
			final String feedID = intent.getStringExtra("SHARED_INTENT_REQUEST_FEED_ID");

			ArticleLoader.getInstance().requestArticles(feedID, articleId, articleIssuer, articleUrl, articleTitle);
		}

		if (wl != null) {
			wl.release();
		}
	}
}
