package com;

import android.view.View;

/**
 * A tablet news row (item_tablet_news_adapter): time and title where the layout has them; a tap opens the article.
 */
public class TabletNewsHolder extends NewsItemHolder {

    public TabletNewsHolder(View itemView, int isLargeScreen) {
        super(itemView, isLargeScreen);
    }
}
