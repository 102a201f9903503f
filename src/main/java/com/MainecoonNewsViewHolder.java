package com;

import android.view.View;

import ru.belrolia.reader4.data.article.NewsMainecoonBlockItem;

/**
 * A mainecoon feed block (item_news_mainecoon_sputnik). The layout has no views for the block's articles yet, so a bind only applies the
 * theme's background.
 */
public class MainecoonNewsViewHolder extends BaseViewHolder {

    public MainecoonNewsViewHolder(View itemView) {
        super(itemView);
        mBaseOnClickListener = null;
    }

    public void onBind(NewsMainecoonBlockItem item) {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
        mIsNeedRebind = false;
    }
}
