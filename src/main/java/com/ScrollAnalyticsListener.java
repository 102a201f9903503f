package com;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The scroll listener that NewsFeedFragment adds for analytics. The app defines no scroll event
 * for the news feed (its end is reported by ArticleAdapter2 as "FeedReachTheEnd"), so it reports
 * nothing.
 */
public class ScrollAnalyticsListener extends RecyclerView.OnScrollListener {
}
