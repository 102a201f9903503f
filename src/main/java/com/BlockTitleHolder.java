/*
 * Binds the title row of a feed block: its text and a theme-dependent color, with no click action.
 */
package com;

import android.view.View;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.NewsBlockTitleItem;

/**
 * The title row of a feed block (item_body_block_title).
 */
public class BlockTitleHolder extends BaseViewHolder {
    private final TextView titleView;

    public BlockTitleHolder(View itemView) {
        super(itemView);
        // A title row binds no article, so the inherited article-opening handler is dropped.
        mBaseOnClickListener = null;
        titleView = itemView.findViewById(R.id.item_body_block_title_text_view);
    }

    public void onBind(NewsBlockTitleItem item) {
        titleView.setText(item.getTitle());
        titleView.setTextColor(ThemeColors.articleTitleWithoutImageColor(itemView.getContext(), mTheme));
        // Clears the flag that setTheme raised, since the color was just reapplied.
        mIsNeedRebind = false;
    }
}
