/*
 * Binds a stub for external content: a description text and a button that opens the item's URL in
 * a browser. bind stores the item and then applies the theme colors and a font size scaled from
 * the user setting.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.ExternalStubBodyItem;

public class ExternalStubViewHolder extends BaseBodyViewHolder {

    public final TextView descriptionView;
    public final Button button;

    public final float textSize;

    public ExternalStubBodyItem item;

    public ExternalStubViewHolder(View itemView) {
        super(itemView);

        descriptionView = itemView.findViewById(R.id.external_stub_description_text_view);
        descriptionView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());

        button = itemView.findViewById(R.id.external_stub_button_view);
        // The click is ignored until an item is bound, and also when its URL is empty.
        button.setOnClickListener(view -> {
            if (item == null) {
                return;
            }

            if (TextUtils.isEmpty(item.getUrl())) {
                return;
            }

            BrowserLauncher.openUrl(view.getContext(), item.getUrl());
        });

        // Base size in pixels; setupTypefaceSize scales it by the font setting, which defaults to
        // 100 when unset.
        textSize = itemView.getResources().getDimension(R.dimen.linked_article_text_size_body);
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));

        descriptionView.setTextColor(ThemeColors.articleLinkedTextColor(itemView.getContext(), mTheme));
    }

    public final void setupTypefaceSize() {
        final int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        float size = FontSizeUtil.scaleFontSize(fontSize, textSize);
        descriptionView.setTextSize(size);
    }

    public void bind(ExternalStubBodyItem item) {
        this.item = item;

        setupScheme();
        setupTypefaceSize();
    }
}
