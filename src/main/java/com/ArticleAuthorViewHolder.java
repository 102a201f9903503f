/*
 * Binds an article author's display name into a single text view, styling it from the base
 * holder's current theme and scaling its size by the stored font-size percentage. onBind fills the
 * text and then reapplies colors and size, so every rebind picks up theme or setting changes.
 */
package com;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.Author;
import androidx.annotation.NonNull;

public class ArticleAuthorViewHolder extends BaseBodyViewHolder {

	public final TextView authorText;
	/**
	 * Holds the smallest positive normal float until setupTypefaceSize stores the scaled size.
	 */
	public float authorTextSize = Float.MIN_NORMAL;

	public final float baseTextSize;

	public ArticleAuthorViewHolder(View itemView) {
		super(itemView);

		authorText = (TextView) itemView.findViewById(R.id.item_article_author_value_text_view);
		authorText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
		baseTextSize = itemView.getResources().getDimension(R.dimen.article_authors_display_name_text_size_body);
		// Lets link spans produced by the formatter respond to taps.
		authorText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void onBind(@NonNull Author author) {
		String displayedName = author.getName();
		// An empty or null name clears the view, so a recycled holder does not keep the previous
		// author's text.
		if (TextUtils.isEmpty(displayedName)) {
			authorText.setText("");
		} else {
			authorText.setText(TextFormatter2.format(FontSizeUtil.normalizeText(displayedName)));
		}

		setupScheme();
		setupTypefaceSize();
	}

	@Override
	public void setupScheme() {
		itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
		authorText.setTextColor(ThemeColors.articleTextSwappedColor(itemView.getContext(), mTheme));
		authorText.setLinkTextColor(ThemeColors.articleLinkColor(itemView.getContext(), mTheme));
	}

	public final void setupTypefaceSize() {
		int percentSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
		authorTextSize = FontSizeUtil.scaleFontSize(percentSize, baseTextSize);
		authorText.setTextSize(authorTextSize);
	}
}
