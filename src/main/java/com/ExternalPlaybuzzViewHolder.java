/*
 * Shows an embedded Playbuzz-style card with a title, a description and a poster image; tapping
 * the poster or the open button goes through one URL listener. bindItem hides empty texts, sets or
 * clears the listener URL, sizes the preview to the poster's proportions and loads the poster,
 * then reapplies theme colors and font sizes. cachedWidth is a static shared by all instances of
 * this class and is separate from the Instagram holder's field of the same name.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.ExternalPlaybuzzBodyItem;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;

public class ExternalPlaybuzzViewHolder extends BaseBodyViewHolder {

	public static final String TAG = "\u02d1\u2071";

	/**
	 * The first constructor sets it to 320dp in pixels, and it is reused as the target width for
	 * scaling and loading.
	 */
	public static int cachedWidth = 0;

	public final float titleBaseSize;
	public final float descriptionBaseSize;

	public float titleTextSize = Float.MIN_NORMAL;
	public float descriptionTextSize = Float.MIN_NORMAL;

	public final FrameLayout buttonFrame;
	public final ImageView previewImage;
	public final WebViewLinkListener urlListener;
	public final TextView titleText;
	public final TextView descriptionText;

	public ExternalPlaybuzzBodyItem item;

	public ExternalPlaybuzzViewHolder(View itemView) {
		super(itemView);

		titleBaseSize = itemView.getResources().getDimension(R.dimen.article_html_text_size_body);
		// Title and description read the same base dimension, so at any setting they differ only
		// by typeface.
		descriptionBaseSize = itemView.getResources().getDimension(R.dimen.article_html_text_size_body);

		titleText = (TextView) itemView.findViewById(R.id.item_external_playbuzz_body_title_text_view);
		titleText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());
		descriptionText = (TextView) itemView.findViewById(R.id.item_external_playbuzz_body_description_text_view);
		descriptionText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());

		buttonFrame = (FrameLayout) itemView.findViewById(R.id.item_external_playbuzz_body_button_view_frame_layout);
		previewImage = (ImageView) itemView.findViewById(R.id.item_external_playbuzz_body_preview_image_view);

		buttonFrame.setForeground(ContextCompat.getDrawable(ctx, R.drawable.circle_button_media_background));

		buttonFrame.setClickable(true);
		// One listener is shared by the open button and the preview, so both open the same URL.
		urlListener = new WebViewLinkListener();
		buttonFrame.setOnClickListener(urlListener);
		buttonFrame.setVisibility(View.VISIBLE);
		buttonFrame.setBackground(ContextCompat.getDrawable(ctx, R.drawable.infographic_open_button));

		previewImage.setOnClickListener(urlListener);

		if (cachedWidth == 0) {
			cachedWidth = DisplayUtils.dpToPx(320);
		}
	}

	@Override
	public void setupScheme() {
		previewImage.setBackgroundColor(ThemeColors.imagePlaceholderColor(ctx, mTheme));
		itemView.setBackgroundColor(ThemeColors.newsBgColor(ctx, mTheme));
		titleText.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
		descriptionText.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
	}

	public final void setupTypefaceSize() {
		/*
		 * Read settings 
		 */
		int percentSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

		// Both sizes are scaled by the same stored percentage, which defaults to 100 when unset.
		titleTextSize = FontSizeUtil.scaleFontSize(percentSize, titleBaseSize);
		titleText.setTextSize(titleTextSize);
		descriptionTextSize = FontSizeUtil.scaleFontSize(percentSize, descriptionBaseSize);
		descriptionText.setTextSize(descriptionTextSize);
	}

	public void bindItem(@NonNull final ExternalPlaybuzzBodyItem item) {
		this.item = item;

		if (TextUtils.isEmpty(this.item.getTitle())) {
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(this.item.getTitle());
		}
		if (TextUtils.isEmpty(this.item.getDescription())) {
			descriptionText.setVisibility(View.GONE);
		} else {
			descriptionText.setVisibility(View.VISIBLE);
			descriptionText.setText(this.item.getDescription());
		}

		// A missing URL sets the listener to null so a recycled holder does not open the previous
		// item's link.
		if (!TextUtils.isEmpty(this.item.getUrl())) {
			urlListener.setUrl(this.item.getUrl());
		} else {
			urlListener.setUrl(null);
		}

		previewImage.setImageBitmap(null);
		previewImage.setVisibility(View.VISIBLE);

		int width;
		int height;
		// Missing poster dimensions fall back to a 3:2 box: with cachedWidth 960, height is 960
		// and width is 1440.
		if (this.item.getPosterWidth() == 0 || this.item.getPosterHeight() == 0) {
			height = cachedWidth;
			width = (int) ((double) height / 2. * 3.);
		} else {
			width = this.item.getPosterWidth();
			height = this.item.getPosterHeight();
		}

		int[] sizes = DisplayUtils.getScaledDimension(width, height, cachedWidth);
		// The cast requires the layout's preview view to be a ScaledImageView; any other ImageView
		// would throw ClassCastException here.
		double ratio = (double) sizes[0] / sizes[1];
		((ScaledImageView) previewImage).setRatio(ratio);

		if (!TextUtils.isEmpty(this.item.getPosterUrl())) {
			// The raw poster dimensions, possibly zero, are passed to the loading listener along
			// with the cached width.
			ArticleImageLoadingListener loadingListener = new ArticleImageLoadingListener(this.item.getPosterUrl(), cachedWidth, this.item.getPosterWidth(), this.item.getPosterHeight(), this.item.getIntType());
			ImageLoader.getInstance().displayImage(this.item.getPosterUrl(), previewImage, ImageLoaderHelper.getInstance().getConfigArticleImage(), loadingListener);

		}

		// Applied after the content so every bind reflects the current theme and font setting.
		setupScheme();
		setupTypefaceSize();
	}
}
