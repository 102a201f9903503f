package com;

import android.view.View;

/**
 * A photo article row of the phone feed (item_tablet_photo_flat_news_adapter): time and title where the layout has them; a tap opens the article.
 */
public class PhotoFlatHolder extends NewsItemHolder {

    public PhotoFlatHolder(View itemView, int isLargeScreen) {
        super(itemView, isLargeScreen);
    }
}
