package com;

import android.view.View;

import ru.belrolia.reader4.data.article.body.SpaceItem;

/**
 * A row with nothing to show: a bare view, or the space item's layout.
 */
public class EmptyHolder extends BaseViewHolder {

    public EmptyHolder(View itemView) {
        super(itemView);
        mBaseOnClickListener = null;
    }

    /**
     * The space keeps its layout; only the theme's background is applied.
     */
    public void onBind(SpaceItem item) {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
        mIsNeedRebind = false;
    }
}
