/*
 * Shows a recommendation block title for an article and starts fetching the recommendation when
 * none is available. onBind uses one of three sources: a title already stored on the item, a fresh
 * cache entry sent through ThreadRecommendationIncome, or a background request through RelapWrap.
 * The requestInFlight flag stops a rebind of the same article from starting a second request until
 * resetRequestFlag clears it.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.body.RelapTitleItem;
import ru.belrolia.reader4.relap.RelapWrap;
import ru.belrolia.reader4.relap.ThreadRecommendationIncome;
import ru.belrolia.reader4.relap.listener.RecommendationRequestListenerImpl;
import ru.belrolia.reader4.relap.model.RecommendationCallback;
import ru.belrolia.reader4.relap.model.RecommendationResponse;
import ru.belrolia.reader4.relap.model.RelapCacheItem;
import androidx.annotation.NonNull;

public class RelapTitleViewHolder extends BaseBodyViewHolder {
    public final TextView titleTextView;
    public final View bottomLineView;
    public final View titleGroupView;
    /**
     * The item from the last accepted bind; its article ID decides whether requestInFlight carries
     * over to the next bind.
     */
    public RelapTitleItem titleItem;

    public static final String listenerKey = "\u0640\u02bf";
    public RecommendationRequestListenerImpl recommendationListener;

    /**
     * Shared by onBind and resetRequestFlag; while it is true, no new background request is
     * started.
     */
    public boolean requestInFlight = false;

    public RelapTitleViewHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.item_body_block_title_text_view);
        titleTextView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());

        bottomLineView = itemView.findViewById(R.id.item_body_block_title_bottom_line_view);
        // Hidden at construction, and nothing in this class shows it again.
        bottomLineView.setVisibility(View.GONE);

        titleGroupView = itemView.findViewById(R.id.item_body_block_title_group_view);
        // One listener per holder, reused for every request the holder starts.
        recommendationListener = new RecommendationRequestListenerImpl(listenerKey, this);
    }

    public void onBind(@NonNull RelapTitleItem item) {
        // Items without an article ID or URL are ignored entirely, leaving the previous state and
        // colours in place.
        if (TextUtils.isEmpty(item.getArticleId()) || TextUtils.isEmpty(item.getUrl())) {
            return;
        }

        // IDs are compared case-insensitively, so binding abc after ABC keeps the flag, while a
        // different ID or the first bind clears it.
        if (titleItem == null || !item.getArticleId().equalsIgnoreCase(titleItem.getArticleId())) {
            requestInFlight = false;
        }

        titleItem = item;
        // Cleared first so a recycled holder never shows an old title.
        titleTextView.setText("");
        if (titleItem.isFilled()) {
            // A filled item already has its title, so no request is needed.
            requestInFlight = true;
            titleTextView.setText(item.getTitle());
            titleGroupView.setVisibility(View.VISIBLE);
        } else {
            titleGroupView.setVisibility(View.GONE);

            // если нет сохраненной рекомендации то пытаемся искать в кеше
            RelapCacheItem relapCacheItem = RelapWrap.getRelapCacheItem(titleItem.getArticleId());
            // A deprecated cache entry is ignored and falls through to a network request.
            if (relapCacheItem != null && !relapCacheItem.isDeprecated()) {
                ThreadRecommendationIncome.send(relapCacheItem);
                requestInFlight = true;
            }
        }

        // Example: on the first bind, an unfilled item with no usable cache leaves the flag false,
        // so one thread starts and sets the flag; binding the same article again finds the flag
        // true and starts nothing.
        if (!requestInFlight) {
            requestInFlight = true;
            // Captured so the thread uses this item even if the holder is rebound before the
            // thread runs.
            final RelapTitleItem requested = titleItem;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the background thread and writes to the listener shared by all of
                    // this holder's requests.
                    recommendationListener.setUrl(requested.getUrl());

                    RecommendationCallback<RecommendationResponse> recommendationCallback = new RecommendationCallback<RecommendationResponse>(requested);
                    RelapWrap.getRecomendationsAsynch(requested.getUrl(), recommendationCallback);
                }
            }).start();
        }

        setupScheme();
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
        titleTextView.setTextColor(ThemeColors.articleLinkedTextColor(itemView.getContext(), mTheme));
        bottomLineView.setBackgroundColor(ThemeColors.articleTitleBlockBottomLineBgColor(itemView.getContext(), mTheme));
    }

    public void resetRequestFlag(){
        // Lets the next onBind for the same article start a new request.
        requestInFlight = false;
    }
}
