package com;

import android.view.View;

/**
 * The first article of a feed when it has a cover (item_news_first_with_image_adapter): time and title where the layout has them; a tap opens the article.
 */
public class FirstWithImageHolder extends NewsItemHolder {

    public FirstWithImageHolder(View itemView, int isLargeScreen) {
        super(itemView, isLargeScreen);
    }
}
