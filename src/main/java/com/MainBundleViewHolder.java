package com;

import android.view.View;

import ru.belrolia.reader4.data.article.ArticleShortBundle;

/**
 * The bundle of main articles at the top of the daynews feed (item_tablet_main_first_news_adapter):
 * shows and opens the bundle's first article.
 */
public class MainBundleViewHolder extends NewsItemHolder {

    public MainBundleViewHolder(View itemView, int isLargeScreen) {
        super(itemView, isLargeScreen);
    }

    public void onBind(ArticleShortBundle bundle, int position) {
        if (!bundle.getBundle().isEmpty()) {
            onBind(bundle.getBundle().get(0), position);
        }
    }
}
