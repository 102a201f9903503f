/*
 * Shows a block heading in an article body. onBind sets the title text and then applies theme
 * colors to the background, the title and the line under it. The bold typeface is set once in the
 * constructor, so binds only change text and colors.
 */
package com;

import android.view.View;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.body.TitleItem;
import androidx.annotation.NonNull;

public class TitleBlockViewHolder extends BaseBodyViewHolder {

    public final TextView titleView;
    public final View bottomLineView;

    public TitleBlockViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.item_body_block_title_text_view);
        titleView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());

        bottomLineView = itemView.findViewById(R.id.item_body_block_title_bottom_line_view);
    }

    public void onBind(@NonNull TitleItem titleItem) {
        titleView.setText(titleItem.getTitle());

        // Colors are reapplied on every bind, so a recycled holder reflects the current mTheme.
        setupScheme();
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
        titleView.setTextColor(ThemeColors.articleLinkedTextColor(itemView.getContext(), mTheme));
        bottomLineView.setBackgroundColor(ThemeColors.articleTitleBlockBottomLineBgColor(itemView.getContext(), mTheme));
    }
}
