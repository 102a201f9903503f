package com;

import android.view.View;

/**
 * A media article row (cartoon, infographics, video, photobook) (item_media_news_adapter): time and title where the layout has them; a tap opens the article.
 */
public class MediaNewsHolder extends NewsItemHolder {

    public MediaNewsHolder(View itemView, int isLargeScreen) {
        super(itemView, isLargeScreen);
    }
}
