/*
 * Feeds a ViewPager with one fragment page per entry in articles: full articles become
 * ArticleFragment pages and any other entry becomes a native ad page built from its
 * StubNativeAdsWrapper. setArticles refills articles and originalArticles from the same input, and
 * the id lookups search articles by position.
 */
package com;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.data.StubNativeAdsWrapper;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.IArticle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @description Адаптер статьи в списке статей<br/>
 */
public class ArticlePagerAdapter2 extends FragmentStatePagerAdapter {

	/**
	 * Holds the same items as articles after each setArticles call, but as a separate list, so
	 * adding or removing entries in articles leaves it unchanged.
	 */
	public List<IArticle> originalArticles;
	public List<IArticle> articles;
	public List<Integer> pageIndexes;

	public ArticlePagerAdapter2(FragmentManager fragmentManager, Context context) {
		super(fragmentManager);

		originalArticles = new ArrayList<>();
		articles = new ArrayList<>();
		pageIndexes = new ArrayList<>();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	@Override
	public int getCount() {
			// Returns 0 if articles is ever set to null from outside.
			return articles != null ? articles.size() : 0;
	}

	/**
	 * Records the id of each ArticleFull it passes and returns it when that position equals index;
	 * otherwise returns the last id seen, e.g. for [A(a), ad, B(b)] index 1 gives "b", and an
	 * empty list gives null.
	 */
	@Nullable
	public String getFirstArticleIdByIndex(int index) {
		String id = null;
		for ( int i = 0; i < articles.size(); i++ ) {
			IArticle iArticle = articles.get(i);
			if ( iArticle instanceof ArticleFull ) {
				id = ((ArticleFull)iArticle).getId();
				if ( index == i ) {
					return id;
				}
			}
		}
		return id;
	}

	/**
	 * Matches ids ignoring case and returns the first matching position, or -1 when no ArticleFull
	 * has that id.
	 */
	public int getIndexById(@NonNull String id) {
		for ( int i = 0; i < articles.size(); i++ ) {
			IArticle iArticle = articles.get(i);
			if ( iArticle instanceof ArticleFull ) {
				if ( id.equalsIgnoreCase(((ArticleFull)iArticle).getId()) ) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public Fragment getItem(int pos) {
			IArticle iArticle = articles.get(pos);
			if ( iArticle instanceof  ArticleFull ) {
				return ArticleFragment.newInstance((ArticleFull) iArticle, pos);
			} else {
				// Every entry that is not an ArticleFull is cast to StubNativeAdsWrapper, so any
				// other IArticle type fails here with a ClassCastException.
				return NativeAdFragmentFactory.newInstance(((StubNativeAdsWrapper)iArticle).getAdWrapperHashCode(), pos);
			}
	}

	/**
	 * A null result clears both lists; the pager still has to be notified of the change by the
	 * caller.
	 */
	public void setArticles(@Nullable List<? extends IArticle> result) {
		this.articles.clear();
		if ( result != null ) {
			this.articles.addAll(result);
		}
		this.originalArticles.clear();
		if ( result != null ) {
			this.originalArticles.addAll(result);
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<? extends IArticle> getOriginalArticles() {
		return originalArticles;
	}

	public List<IArticle> getArticles() {
		return articles;
	}

	public void close() {
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// POSITION_NONE: страницы всегда пересоздаются
		return -2;
	}
}
