/*
 * Shows one news search result row: the relative publish time, then a title and an announce whose
 * non-breaking-space-separated parts alternate between two theme colors. The constructor looks up
 * the views, sets their typefaces once, and installs a click listener that passes the row's
 * current article to the hosting context. onBind fills the row and then applies theme colors and
 * font sizes, using the inherited mCurrentArticle, mIsNeedRebind and mTheme fields. It skips most
 * of the work when the same article is bound again and no rebind has been requested.
 */
package com;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.body.LinkedArticleItem;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class NewsSearchViewHolder extends BaseViewHolder {

    public final TextView dateTextView;
    public final TextView titleTextView;
    public final TextView announceTextView;
    public final View delimiterView;

    public NewsSearchViewHolder(final View itemView, int color) {
        super(itemView);

        dateTextView = itemView.findViewById(R.id.item_news_search_date_time_text_view);
        titleTextView = itemView.findViewById(R.id.item_news_search_title_text_view);
        announceTextView = itemView.findViewById(R.id.item_news_search_announce_text_view);
        delimiterView = itemView.findViewById(R.id.item_news_search_delimiter);

        // Typefaces are set only here. Binds change sizes and colors but never the typefaces.
        titleTextView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());
        dateTextView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        announceTextView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());

        // The listener reads mCurrentArticle when the click happens, so it always uses the latest
        // bound article. Clicks before the first bind do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == mCurrentArticle) {
                    return;
                }

                // The hosting context must implement ArticleLinkListener, or the cast throws
                // ClassCastException.
                LinkedArticleItem selected = new LinkedArticleItem(mCurrentArticle);
                ((ArticleLinkListener) itemView.getContext()).selected(selected);
            }
        });
    }

    public void onBind(@NonNull ArticleShort articleShort, int position) {
        //Отрисовываем время публикации статьи
        TimeFormatter timeFormatter = TimeFormatter.getInstance();

        // The date is set before the early return, so a relative time such as minutes ago
        // refreshes on every bind, even when the rest of the row is reused.
        dateTextView.setText(timeFormatter.formatRelativeTime(articleShort.getPublishedAt()));

        // When the article is the same and no rebind was requested, the title, announce, colors
        // and font sizes keep their current values.
        if (articleShort.equals(mCurrentArticle) && !mIsNeedRebind) {
            return;
        }
        mCurrentArticle = articleShort;

        // The split removes runs of one or more U+00A0 characters and drops them from the text.
        // For example, A, U+00A0, B, U+00A0, C gives three parts joined back as ABC. A title made
        // only of such spaces gives zero parts and is hidden, while an empty title gives one empty
        // part.
        String[] strings = articleShort.getTitle().split("[\\xA0]+");
        if (strings != null && strings.length != 0) {

            SpannableStringBuilder builder = new SpannableStringBuilder();

            int colorEven = ThemeColors.blackWhiteColor(itemView.getContext(), mTheme);
            int colorUneven = ThemeColors.valueTextSettingsColor(itemView.getContext(), mTheme);

            int currentColor;

            for (int i = 0; i < strings.length; i++) {
                SpannableString spanText = new SpannableString(strings[i]);

                // Parts are colored by index: even indexes, starting with the first part, get the
                // black/white color, and odd indexes get the value-text color.
                currentColor = (i % 2 == 0) ? colorEven : colorUneven;
                // Each span covers its whole part, so every character gets exactly one of the two
                // colors.
                spanText.setSpan(new ForegroundColorSpan(currentColor), 0, spanText.length(), 0);
                builder.append(spanText);
            }

            titleTextView.setVisibility(View.VISIBLE);
            // SPANNABLE keeps the color spans in the text that the view holds.
            titleTextView.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
        // announce.
        if (TextUtils.isEmpty(articleShort.getAnnounce())) {
            announceTextView.setVisibility(View.GONE);
        } else {
            // The announce goes through the same split-and-color steps as the title.
            strings = articleShort.getAnnounce().split("[\\xA0]+");
            if (strings != null && strings.length != 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder();

                int colorEven = ThemeColors.blackWhiteColor(itemView.getContext(), mTheme);
                int colorUneven = ThemeColors.valueTextSettingsColor(itemView.getContext(), mTheme);

                int currentColor;

                for (int i = 0; i < strings.length; i++) {
                    SpannableString spanText = new SpannableString(strings[i]);

                    currentColor = (i % 2 == 0) ? colorEven : colorUneven;
                    spanText.setSpan(new ForegroundColorSpan(currentColor), 0, spanText.length(), 0);
                    builder.append(spanText);
                }

                announceTextView.setVisibility(View.VISIBLE);
                announceTextView.setText(builder, TextView.BufferType.SPANNABLE);
            } else {
                announceTextView.setVisibility(View.GONE);
            }
        }

        // Theme and font size are applied only on a full bind. Clearing the flag last makes the
        // next bind of the same article return early.
        setupScheme();
        setupTypefaceSize();
        mIsNeedRebind = false;
    }

    public final void setupScheme() {
        // Each color comes from ThemeColors for the current mTheme, so calling this again after
        // mTheme changes repaints the row.
        itemView.setBackgroundColor(ThemeColors.searchListBgColor(itemView.getContext(), mTheme));

        delimiterView.setBackgroundColor(ThemeColors.whiteDelimiterSettingsColor(itemView.getContext(), mTheme));

        // The chosen drawable becomes the row's foreground, which needs itemView to be a
        // FrameLayout. Any other root type fails the cast.
        Drawable drawable = null;
        // theme 1 is the black scheme
        if (mTheme == 1) {
            drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.menu_button_special_bg_black_scheme);
        } else {
            drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.white_button_special_bg);
        }
        ((FrameLayout) itemView).setForeground(drawable);

        titleTextView.setTextColor(ThemeColors.blackWhiteColor(itemView.getContext(), mTheme));
        announceTextView.setTextColor(ThemeColors.blackWhiteColor(itemView.getContext(), mTheme));
        dateTextView.setTextColor(ThemeColors.valueTextSettingsColor(itemView.getContext(), mTheme));
    }

    public final void setupTypefaceSize() {
        final Context context = itemView.getContext();

        // The stored font size setting defaults to 100 when absent. The title, announce and date
        // each scale their own dimension by this same value.
        final int fontSizeToApply = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        final float fontSizeTitle = FontSizeUtil.scaleFontSize(fontSizeToApply, context.getResources().getDimension(R.dimen.text_size_news_title));
        final float fontSizeAnnonce = FontSizeUtil.scaleFontSize(fontSizeToApply, context.getResources().getDimension(R.dimen.text_size_news_announce));
        final float fontSizeDate = FontSizeUtil.scaleFontSize(fontSizeToApply, context.getResources().getDimension(R.dimen.text_size_news_date_time));

        titleTextView.setTextSize(fontSizeTitle);
        announceTextView.setTextSize(fontSizeAnnonce);
        dateTextView.setTextSize(fontSizeDate);
    }

}
