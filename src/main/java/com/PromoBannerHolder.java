package com;

import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import ru.belrolia.reader4.data.hs.Feed;

/**
 * The promo banner of a feed of the main section (item_body_promo), standing for the first
 * promotable feed whose banner the user has not closed. The layout has no views for the banner
 * yet (nor its close button, whose click would go to closeListener), so a bind only applies the
 * theme's background.
 */
public class PromoBannerHolder extends BaseViewHolder {

    public PromoBannerHolder(View itemView, View.OnClickListener closeListener) {
        super(itemView);
        mBaseOnClickListener = null;
    }

    @Nullable
    public static Feed getFeed() {
        ArrayList<Feed> feeds = AppConfig.getPromoFeeds();
        return feeds.isEmpty() ? null : feeds.get(0);
    }

    public void bindFeedBlock(FeedBlockItem item) {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
        mIsNeedRebind = false;
    }
}
