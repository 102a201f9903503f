/*
 * Runs on its own thread to find a cached full article for a widget tap, then opens the article
 * screen. run checks its inputs, resolves the feed and collects cached article lists from the
 * feed's article blocks through loadArticleBundle. It then picks the article with the matching id
 * and passes it, or null, to openArticle, which posts the activity start to the main handler.
 */
package com;

import android.content.Intent;
import android.text.TextUtils;

import ru.belrolia.reader.activity.ArticleActivity;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.IArticle;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 仅供小部件使用
 */

public class WidgetArticleLoader extends Thread {
	public final String feedKey;
	public final String articleId;
	public final String issuer;
	public final String url;
	public final String title;
	
	/**
	 * Set in run before loadArticleBundle reads it; loadArticleBundle needs a non-null feed.
	 */
	public Feed feed;
	
	public WidgetArticleLoader(@NonNull String feedKey, @NonNull String articleId, @NonNull String issuer, @NonNull String url, @NonNull String title) {
		this.feedKey = feedKey;
		this.articleId = articleId;
		this.issuer = issuer;
		this.url = url;
		this.title = title;
	}
	
	@Override
	public void run() {
		super.run();
		
		if (TextUtils.isEmpty(feedKey) || TextUtils.isEmpty(articleId) || TextUtils.isEmpty(issuer) || TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
			return;
		}
		
		feed = AppConfig.findFeedById(feedKey);
		
		if (feed == null) {
			// A missing feed gets one retry after restoreHandshake; if it is still missing,
			// nothing is opened.
			AppConfig.restoreHandshake();
			feed = AppConfig.findFeedById(feedKey);
		}
		
		if (feed == null) {
			return;
		}
		
		ArticleFull articleFull = null;
		
		ArticleBundle articleBundle = loadArticleBundle();
		
		if (articleBundle != null && articleBundle.getList() != null) for (IArticle article : articleBundle.getList()) {
			if (!(article instanceof ArticleFull)) {
				continue;
			}
			
			// The loop does not stop at a match, so with duplicate ids the last matching article
			// wins; no match leaves null.
			if (articleId.equalsIgnoreCase(((ArticleFull) article).getId())) {
				articleFull = (ArticleFull) article;
			}
		}
		
		openArticle(articleFull);
	}
	
	@Nullable
	public final ArticleBundle loadArticleBundle() {
		ArticleBundle articleBundle = null;
		ArticleBundle bundleFromBlock;
		
		for (Block b : feed.getBlocks()) {
			if (!"articles".equalsIgnoreCase(b.getContentType())) {
				continue;
			}
			
			// The cache key joins section id, feed id, the word widget and block id, so section s,
			// feed f and block 7 give sfwidget7.
			String identificator = b.getSectionId() + b.getFeedId() + "widget" + b.getId();
			
			bundleFromBlock = ApiEngineHelper.getInstance().getArticlesFullFromCache(ReaderApp.getInstance(), identificator);
			
			if (bundleFromBlock == null || bundleFromBlock.getList() == null || bundleFromBlock.getList().isEmpty()) {
				continue;
			}
			
			if (articleBundle == null) {
				articleBundle = bundleFromBlock;
			} else {
				// Later non-empty lists are appended to the first one found, which becomes the
				// merged result.
				articleBundle.getList().addAll(bundleFromBlock.getList());
			}
		}
		
		return articleBundle;
	}
	
	public final void openArticle(ArticleFull articleFull) {
		boolean isArticleLoaded = articleFull != null;
		
		ActivityStarter.Builder builder = new ActivityStarter.Builder(ArticleActivity.class);
		
		builder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putString("ArticleId", articleId)
				.putString("Issuer", issuer)
				.putString("Url", url)
				.putString("Title", title)
				.putBoolean("isArticleLoaded", isArticleLoaded)
				.putInt("article_parent_source", 50)
				.putBoolean("isFromWidget", true);
		
		if (isArticleLoaded) {
			builder.putSerializable("fullOneArticle", articleFull);
		}
		
		ActivityStarter starter = builder.build();
		
		// run executes on this worker thread, so the start is handed to the main handler to run
		// there.
		ReaderApp.getInstance().getMainHandler().post(starter);
	}
	
}
