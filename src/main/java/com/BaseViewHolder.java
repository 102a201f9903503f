package com;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.body.LinkedArticleItem;

/**
 * Base of the feed rows: keeps the theme, the article last bound and a click handler that opens
 * that article. Clicks need a context that implements ArticleLinkListener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public int mTheme;
    public boolean mIsNeedRebind;
    public ArticleShort mCurrentArticle;
    public int articleParentSource;

    /**
     * Opens the article last bound; clicks before the first bind are ignored. Subclasses set it on
     * their views, or null it to have no handler.
     */
    public View.OnClickListener mBaseOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (null == mCurrentArticle) {
                return;
            }
            ((ArticleLinkListener) itemView.getContext()).selected(new LinkedArticleItem(mCurrentArticle));
        }
    };

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Only stores the theme and flags a rebind; the next onBind restyles the row.
     */
    public void setTheme(int theme) {
        mTheme = theme;
        mIsNeedRebind = true;
    }

    public void setArticleParentSource(int articleParentSource) {
        this.articleParentSource = articleParentSource;
    }

    public void onBind(ArticleShort article, int position) {
        mCurrentArticle = article;
    }

    public void setupScheme() {
    }

    public void setupTypefaceSize() {
    }
}
