package com;

import android.view.View;

import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem;

/**
 * A sideways strip of a feed block (item_news_horizontal). The layout has no views for the block's articles yet, so a bind only applies the
 * theme's background.
 */
public class HorizontalNewsViewHolder extends BaseViewHolder {

    public HorizontalNewsViewHolder(View itemView) {
        super(itemView);
        mBaseOnClickListener = null;
    }

    public void onBind(NewsHorizontalBlockItem item) {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
        mIsNeedRebind = false;
    }
}
