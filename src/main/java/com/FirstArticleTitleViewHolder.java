/*
 * Holds an article title row. onBind takes the title from a headline item, sizes it from the font
 * setting, and colours the root view and the text from the holder's theme.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.BaseBodyItem;
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem;

public class FirstArticleTitleViewHolder extends BaseBodyViewHolder {

    public final TextView titleTextView;

    public final View placeholderView;

    public final View rootView;

    public FirstArticleTitleViewHolder(View parent) {
        super(parent);

        titleTextView = (TextView) parent.findViewById(R.id.first_item_article_title_value_text_view);
        titleTextView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());

        rootView = parent.findViewById(R.id.first_item_article_title_root_view);
        // Nothing else in this class assigns it, so it is always null here.
        placeholderView = null;
    }

    public final void setupTypefaceSize() {
        Context context = itemView.getContext();

        // Read again on every bind, with 100 passed as the fallback.
        int curFontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        float defaultFontSize = context.getResources().getDimension(R.dimen.text_size_article_title);
        float fontSize = FontSizeUtil.scaleFontSize(curFontSize, defaultFontSize);
        titleTextView.setTextSize(fontSize);

    }

    public void onBind(BaseBodyItem baseBodyItem) {
        this.mCurrentBodyItem = baseBodyItem;

        String headline = "";
        // Any other item type gives an empty title, which also clears text left from a previous
        // bind.
        if (baseBodyItem instanceof HeadlineBodyItem) {
            headline = ((HeadlineBodyItem) baseBodyItem).getTitle();
        }
        titleTextView.setText(headline);

        setupTypefaceSize();
        setupScheme();

        // postInvalidate queues a redraw on the UI thread and may be called from any thread.
        itemView.postInvalidate();
    }

    @Override
    public void setupScheme() {
        rootView.setBackgroundColor(ThemeColors.articleTitleBgNoImageThemeColor(itemView.getContext(), mTheme));
        titleTextView.setTextColor(ThemeColors.articleTitleWithoutImageColor(itemView.getContext(), mTheme));
    }
}
