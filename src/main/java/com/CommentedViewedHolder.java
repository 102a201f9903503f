package com;

import android.view.View;

import ru.belrolia.reader4.data.article.ArticleShort;

/**
 * An article of a "most commented" or "most viewed" block (item_news_commented_viewed): time and
 * title where the layout has them; a tap opens the article. The layout shows no counter, so the
 * block kind changes nothing yet.
 */
public class CommentedViewedHolder extends NewsItemHolder {

    public CommentedViewedHolder(View itemView, int isLargeScreen) {
        super(itemView, isLargeScreen);
    }

    public void onBind(ArticleShort article, int position, boolean mostCommented) {
        onBind(article, position);
    }
}
