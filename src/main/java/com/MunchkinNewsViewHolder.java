package com;

import android.view.View;

import ru.belrolia.reader4.data.article.NewsMunchkinBlockItem;

/**
 * A munchkin feed block (item_news_munchkin_sputnik). The layout has no views for the block's articles yet, so a bind only applies the
 * theme's background.
 */
public class MunchkinNewsViewHolder extends BaseViewHolder {

    public MunchkinNewsViewHolder(View itemView) {
        super(itemView);
        mBaseOnClickListener = null;
    }

    public void onBind(NewsMunchkinBlockItem item) {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
        mIsNeedRebind = false;
    }
}
