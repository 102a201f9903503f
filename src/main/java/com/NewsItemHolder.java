/*
 * Binds an ArticleShort into a news row's time and title views. It skips the work when the same
 * article comes again and no rebind is pending, and attaches the base holder's click listener to
 * the whole row.
 */
package com;

import android.view.View;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.ArticleShort;

/**
 * A plain news row: publication time and title. The orientation given is kept for subclasses
 * that lay out differently in landscape.
 */
public class NewsItemHolder extends BaseViewHolder {
    protected final int orientation;
    private final TextView dateTimeView;
    private final TextView titleView;

    public NewsItemHolder(View itemView, int orientation) {
        super(itemView);
        this.orientation = orientation;
        dateTimeView = itemView.findViewById(R.id.item_news_date_time_text_view);
        titleView = itemView.findViewById(R.id.item_news_title_text_view);
        // Takes the listener held in mBaseOnClickListener at this moment; a later change to that
        // field does not reach the row.
        itemView.setOnClickListener(mBaseOnClickListener);
    }

    @Override
    public void onBind(ArticleShort article, int position) {
        // Reached with an equal article and no rebind pending, the views already show it.
        if (article.equals(mCurrentArticle) && !mIsNeedRebind) {
            return;
        }
        mCurrentArticle = article;
        // A subclass layout may lack either view, so each is filled only when found.
        if (dateTimeView != null) {
            dateTimeView.setText(TimeFormatter.getInstance().formatRelativeTime(article.getPublishedAt()));
        }
        if (titleView != null) {
            titleView.setText(article.getTitle());
        }
        // Cleared only after filling, so the next bind of the same article returns early.
        mIsNeedRebind = false;
    }
}
