package com;

import android.view.View;

import ru.belrolia.reader4.data.article.NextPageItem;

/**
 * The last row of a feed (item_news_footer_adapter) while a next page exists; the adapter starts
 * loading that page when this row is bound. The layout has no views for the page's state yet, so
 * a bind has nothing to show.
 */
public class FooterViewHolder extends BaseViewHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
        mBaseOnClickListener = null;
    }

    public void onBind(NextPageItem item, int position) {
        mIsNeedRebind = false;
    }
}
