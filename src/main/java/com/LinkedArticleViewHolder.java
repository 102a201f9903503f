/*
 * Shows a linked article inside an article body: its title, an optional "read also" label, an
 * optional top spacer, theme colors and text sizes scaled by the font size setting. A tap on the
 * row passes the bound item to the hosting context, and it is ignored until onBind has stored an
 * item. Every bind reapplies colors and sizes, so a recycled holder picks up the current theme and
 * setting.
 */
package com;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.LinkedArticleItem;

public class LinkedArticleViewHolder extends BaseBodyViewHolder {
    public final ViewGroup backgroundLayout;
    public final TextView linkedTextView;
    public final TextView readAlsoTextView;
    public final View topMarginView;

    /**
     * Float.MIN_NORMAL is only a placeholder; setupTypefaceSize overwrites both sizes on each
     * bind.
     */
    public float  readAlsoTextSize  = Float.MIN_NORMAL;
    public float  bodyTextSize      = Float.MIN_NORMAL;
    /**
     * Read once in the constructor from dimension resources; getDimension returns the value in
     * pixels.
     */
    public final float  readAlsoBaseSize;
    public final float  bodyBaseSize;
    public LinkedArticleItem linkedArticle;

    public LinkedArticleViewHolder(View itemView) {
        super(itemView);
        linkedTextView = itemView.findViewById(R.id.linked_view_text_view);
        linkedTextView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        readAlsoTextView = itemView.findViewById(R.id.linked_view_read_also_text_view);
        readAlsoTextView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.medium());
        backgroundLayout = itemView.findViewById(R.id.linked_view_background_layout);
        topMarginView = itemView.findViewById(R.id.linked_view_top_margin_text_view);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that comes before the first onBind does nothing.
                if (linkedArticle == null) {
                    return;
                }
                ((ArticleLinkListener) itemView.getContext()).selected(linkedArticle);
            }
        });
        readAlsoBaseSize = itemView.getResources().getDimension(R.dimen.linked_article_text_size_read_also);
        bodyBaseSize = itemView.getResources().getDimension(R.dimen.linked_article_text_size_body);
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
        linkedTextView.setTextColor(ThemeColors.articleLinkedTextColor(itemView.getContext(), mTheme));
        backgroundLayout.setBackgroundColor(ThemeColors.articleLinkedBgColor(itemView.getContext(), mTheme));
    }

    public void onBind(LinkedArticleItem linkedArticleItem) {
        // Stored so the click listener always sends the item currently bound to this recycled
        // holder.
        linkedArticle = linkedArticleItem;
        CharSequence text = FontSizeUtil.prepareText(linkedArticleItem.getLinkedArticleTitle());
        linkedTextView.setText(text);
        if (linkedArticleItem.isShowReadAlso()) {
            readAlsoTextView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the label takes no space when hidden.
            readAlsoTextView.setVisibility(View.GONE);
        }

        if (linkedArticleItem.isShowTopMargin()) {
            topMarginView.setVisibility(View.VISIBLE);
        } else {
            topMarginView.setVisibility(View.GONE);
        }

        // Runs on every bind because the theme or the font size setting may have changed since the
        // holder was last used.
        setupScheme();
        setupTypefaceSize();
    }

    public final void setupTypefaceSize() {
        // The setting is read as an int with 100 as the default when unset;
        // FontSizeUtil.scaleFontSize applies it to each base size.
        int scaleFactor = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        readAlsoTextSize = FontSizeUtil.scaleFontSize(scaleFactor, readAlsoBaseSize);
        bodyTextSize = FontSizeUtil.scaleFontSize(scaleFactor, bodyBaseSize);
        // The scaled sizes are also kept in the public fields for other code to read.
        readAlsoTextView.setTextSize(readAlsoTextSize);
        linkedTextView.setTextSize(bodyTextSize);
    }
}
