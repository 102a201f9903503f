/*
 * Holds a spacer row that only applies the theme background to the row and block separator styling
 * to its image; onBind uses no data from the bound item.
 */
package com;

import android.view.View;
import android.widget.ImageView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.body.SpaceItem;

public class SpaceViewHolder extends BaseBodyViewHolder {
    public final ImageView imageView;

    public SpaceViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.item_body_space_image_view);
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
        ThemeColors.applyBlockSeparator(imageView, mTheme);
    }

    public void onBind(SpaceItem spaceItem) {
        setupScheme();
    }
}
