/*
 * Holds a tags row: onBind hands the item to the TagsView for display and then reapplies the theme
 * background to the row.
 */
package com;

import android.view.View;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader5.ui.view.TagsView;
import androidx.annotation.NonNull;

public class TagsViewHolder extends BaseBodyViewHolder {

    public final TagsView tagsView;

    public TagsViewHolder(View parent) {
        super(parent);

        tagsView = (TagsView) parent.findViewById(R.id.item_body_tags_view);
    }

    public void onBind(@NonNull TagsBodyItem bodyItem) {
        // The item must not be null; the TagsView receives it unchanged.
        tagsView.onBind(bodyItem);
        setupScheme();
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
    }

}
