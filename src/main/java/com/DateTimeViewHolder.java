/*
 * Shows an article's published or modified timestamp. onBind converts the item's seconds to
 * milliseconds and picks a group by type. The published group shows the time and the date in
 * separate views; the modified group shows one full date-time string. The group that does not
 * match is hidden. Theme colors and the user's font-size percentage are then applied.
 */
package com;

import android.view.View;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.DateTimeBodyItem;

public class DateTimeViewHolder extends BaseBodyViewHolder {

    public final TextView publishedTimeView;
    public final TextView publishedDateView;

    public final TextView modifiedDateView;
    public final TextView modifiedDescriptionView;

    public final View publishedGroupView;
    public final View modifiedGroupView;

    /**
     * The base article text size is read from resources once here, and setupTypefaceSize scales it
     * on every bind.
     */
    public final float textSize;

    public DateTimeViewHolder(View itemView) {
        super(itemView);

        publishedTimeView = (TextView) itemView.findViewById(R.id.item_date_time_published_time_text_view);
        publishedDateView = (TextView) itemView.findViewById(R.id.item_date_time_published_date_text_view);

        modifiedDateView = (TextView) itemView.findViewById(R.id.item_date_time_modified_text_view);
        modifiedDescriptionView = (TextView) itemView.findViewById(R.id.item_date_time_modified_description_text_view);


        publishedGroupView = itemView.findViewById(R.id.item_date_time_time_published_group_view);
        modifiedGroupView = itemView.findViewById(R.id.item_date_time_modified_group_view);


        publishedTimeView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        publishedDateView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());

        modifiedDateView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        modifiedDescriptionView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());

        textSize = itemView.getResources().getDimension(R.dimen.text_size_article_text);
    }

    public void onBind(DateTimeBodyItem dateTimeBodyItem) {

        // Seconds become milliseconds in long arithmetic; for example, 1000000000 becomes
        // 1000000000000. A zero or negative value fails both checks below and hides both groups.
        long unixTime = dateTimeBodyItem.getUnixTime() * 1000L;

        // 320: published time, 310: modified time
        if (dateTimeBodyItem.getIntType() == 320 && unixTime > 0) {

            publishedGroupView.setVisibility(View.VISIBLE);

            String timeText = TimeFormatter.getInstance().formatTime(unixTime);
            publishedTimeView.setText(timeText);

            String dateText = TimeFormatter.getInstance().formatDate(unixTime);
            publishedDateView.setText(dateText);
        } else {
            publishedGroupView.setVisibility(View.GONE);
        }

        // This is a separate check rather than an else, so at most one group is visible and an
        // item of any other type hides both.
        if (dateTimeBodyItem.getIntType() == 310 && unixTime > 0) {
            modifiedGroupView.setVisibility(View.VISIBLE);

            String dateText = TimeFormatter.getInstance().formatFullDateTime(unixTime);
            modifiedDateView.setText(dateText);
        } else {
            modifiedGroupView.setVisibility(View.GONE);
        }

        // Colors are set before sizes, and both run on every bind so a recycled row reflects the
        // current theme and font setting.
        setupScheme();
        setupTypefaceSize();
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
        publishedTimeView.setTextColor(ThemeColors.accentColor(itemView.getContext(), mTheme));
        publishedDateView.setTextColor(ThemeColors.datePublishedColor(itemView.getContext(), mTheme));
        modifiedDateView.setTextColor(ThemeColors.dateSchemeColor(itemView.getContext(), mTheme));
        modifiedDescriptionView.setTextColor(ThemeColors.dateSchemeColor(itemView.getContext(), mTheme));
    }

    public final void setupTypefaceSize() {
        // The font percentage defaults to 100 when the setting is absent. Because it is read on
        // every bind, a changed setting takes effect the next time the row is bound.
        int fontSizePercent = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        float currentFontSize = FontSizeUtil.scaleFontSize(fontSizePercent, textSize);

        publishedTimeView.setTextSize(currentFontSize);
        publishedDateView.setTextSize(currentFontSize);

        modifiedDateView.setTextSize(currentFontSize);
        modifiedDescriptionView.setTextSize(currentFontSize);
    }
}
