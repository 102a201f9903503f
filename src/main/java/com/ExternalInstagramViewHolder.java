/*
 * Shows an embedded Instagram-style post with a caption, location, nickname and avatar, plus
 * either a single preview image or a paged gallery with a dot indicator. The constructor wires
 * three click listeners once, and onBind only swaps the URLs they hold, so each bind sets all
 * three, using null when a URL is empty. onBind picks the single-image layout or the pager from
 * the media count and loads images through the shared image loader. It then reapplies theme colors
 * and font sizes. cachedWidth is a static shared by every instance.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rd.PageIndicatorView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.ExternalInstagramBodyItem;
import ru.belrolia.reader4.data.article.body.ExternalMedia;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import ru.belrolia.reader4.ui.view.SizedViewPager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.reader5.adapter.ExternalMediaPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;

public class ExternalInstagramViewHolder extends BaseBodyViewHolder {

	public static final String TAG = "\u02d1\u1d54";

	/**
	 * Shared by all holders of this class; the first constructor sets it to 320dp in pixels, and
	 * it is reused as the target width for scaling and image loading.
	 */
	public static int cachedWidth = 0;

	public final float nameBaseSize;
	public final float commentBaseSize;

	public float nameTextSize = Float.MIN_NORMAL;
	public float captionTextSize = Float.MIN_NORMAL;

	public final FrameLayout buttonFrame;
	public final RoundedImageView previewImage;
	public final ImageView instagramButton;
	public final View pagerGroup;
	public final View backgroundLayout;
	/**
	 * The three listeners split the targets: originUrlListener serves the Instagram button,
	 * profileUrlListener the name, location and avatar, and urlListener the caption, preview, open
	 * button and pager pages.
	 */
	public final LinkClickListener originUrlListener;
	public final LinkClickListener profileUrlListener;
	public final WebViewLinkListener urlListener;
	public final ImageView authorImage;
	public final TextView captionText;
	public final TextView locationText;
	public final TextView nameText;
	public final Space profileSpace;
	public final SizedViewPager pager;
	public final PageIndicatorView pageIndicator;

	public ExternalInstagramBodyItem item;

	/**
	 * Kept so setupPager can detach the previous indicator listener before adding a new one;
	 * otherwise rebinding would stack listeners on the same pager.
	 */
	private PageIndicatorChangeListener pageChangeListener;

	public ExternalInstagramViewHolder(View itemView) {
		super(itemView);

		nameBaseSize = itemView.getResources().getDimension(R.dimen.instagram_usermane);
		commentBaseSize = itemView.getResources().getDimension(R.dimen.comment_text_size_like_number);

		instagramButton = (ImageView) itemView.findViewById(R.id.item_external_inst_simple_body_inst_button_view);
		originUrlListener = new LinkClickListener();
		instagramButton.setOnClickListener(originUrlListener);

		profileUrlListener = new LinkClickListener();
		urlListener = new WebViewLinkListener();

		profileSpace = (Space) itemView.findViewById(R.id.item_external_inst_simple_body_profile_space);
		captionText = (TextView) itemView.findViewById(R.id.item_external_inst_simple_body_caption_text_view);
		captionText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
		captionText.setOnClickListener(urlListener);
		locationText = (TextView) itemView.findViewById(R.id.item_external_inst_simple_body_profile_location_text_view);
		locationText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
		locationText.setOnClickListener(profileUrlListener);
		nameText = (TextView) itemView.findViewById(R.id.item_external_inst_simple_body_profile_name_text_view);
		nameText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());
		nameText.setOnClickListener(profileUrlListener);

		buttonFrame = (FrameLayout) itemView.findViewById(R.id.item_external_inst_simple_body_button_view_frame_layout);
		authorImage = (ImageView) itemView.findViewById(R.id.item_external_inst_simple_body_author_image_view);
		authorImage.setOnClickListener(profileUrlListener);
		previewImage = (RoundedImageView) itemView.findViewById(R.id.item_external_inst_simple_body_preview_image_view);

		buttonFrame.setForeground(ContextCompat.getDrawable(ctx, R.drawable.circle_button_media_background));

		buttonFrame.setClickable(true);
		buttonFrame.setOnClickListener(urlListener);
		buttonFrame.setVisibility(View.VISIBLE);
		buttonFrame.setBackground(ContextCompat.getDrawable(ctx, R.drawable.infographic_open_button));

		previewImage.setOnClickListener(urlListener);

		if (cachedWidth == 0) {
			cachedWidth = DisplayUtils.dpToPx(320);
		}

		pagerGroup = itemView.findViewById(R.id.item_external_pager_group);
		backgroundLayout = itemView.findViewById(R.id.item_external_inst_simple_body_background_layout);

		pager = (SizedViewPager) itemView.findViewById(R.id.item_external_viewpager);
		// On phones the pager gets a 1/3 aspect ratio and 18dp side margins; tablets keep the
		// layout's values.
		if (!DisplayUtils.isTablet()) {
			pager.setRequiredAspectRation(1. / 3.);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pager.getLayoutParams();
			params.leftMargin = params.rightMargin = DisplayUtils.dpToPx(18);
			pager.setLayoutParams(params);
		}
		pageIndicator = (PageIndicatorView) itemView.findViewById(R.id.item_external_page_indicator);
	}

	public void onBind(@NonNull ExternalInstagramBodyItem item) {
		this.item = item;

		// This setting only gates avatar loading below; the preview image is loaded regardless of
		// it.
		boolean autoloadImage = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);

		boolean textExists = false;
		if (TextUtils.isEmpty(this.item.getCaptionText())) {
			captionText.setVisibility(View.GONE);
		} else {
			textExists = true;
			captionText.setVisibility(View.VISIBLE);
			captionText.setText(this.item.getCaptionText());
		}
		if (TextUtils.isEmpty(this.item.getLocationName())) {
			locationText.setVisibility(View.GONE);
			// profileSpace is shown only when the location is hidden, so exactly one of the two is
			// visible.
			profileSpace.setVisibility(View.VISIBLE);
		} else {
			locationText.setVisibility(View.VISIBLE);
			profileSpace.setVisibility(View.GONE);
			locationText.setText(this.item.getLocationName());
		}
		if (TextUtils.isEmpty(this.item.getUserNickname())) {
			nameText.setVisibility(View.GONE);
		} else {
			nameText.setVisibility(View.VISIBLE);
			nameText.setText(this.item.getUserNickname());
		}

		// A caption below the image gets square corners; with no caption the preview is rounded
		// with a 6dp radius.
		if (textExists) {
			previewImage.setCornerRadius(0);
			previewImage.setRoundedCorners(0);
		} else {
			previewImage.setRoundedCorners(12);
			previewImage.setCornerRadius(DisplayUtils.dpToPx(6));
		}

		// Empty strings are turned into null so a recycled listener never keeps the previous
		// item's URL.
		if (TextUtils.isEmpty(this.item.getUrl())) {
			urlListener.setUrl(null);
		} else {
			urlListener.setUrl(this.item.getUrl());
		}
		if (TextUtils.isEmpty(this.item.getOriginUrl())) {
			originUrlListener.setUrl(null);
		} else {
			originUrlListener.setUrl(this.item.getOriginUrl());
		}
		if (TextUtils.isEmpty(this.item.getUserProfileUrl())) {
			profileUrlListener.setUrl(null);
		} else {
			profileUrlListener.setUrl(this.item.getUserProfileUrl());
		}

		// Clears the previous bitmap so a recycled view does not show the old image while the new
		// one loads.
		previewImage.setImageBitmap(null);
		previewImage.setVisibility(View.VISIBLE);

		int width;
		int height;
		// Missing poster dimensions fall back to a 3:2 landscape box: with cachedWidth 960, height
		// is 960 and width is 960 / 2 * 3 = 1440.
		if (this.item.getPosterWidth() == 0 || this.item.getPosterHeight() == 0) {
			height = cachedWidth;
			width = (int) ((double) height / 2. * 3.);
		} else {
			width = this.item.getPosterWidth();
			height = this.item.getPosterHeight();
		}

		int[] sizes = DisplayUtils.getScaledDimension(width, height, cachedWidth);
		// Only the proportion of the scaled pair is used; the preview keeps this width-to-height
		// ratio.
		double ratio = (double) sizes[0] / sizes[1];

		previewImage.setRatio(ratio);

		// pumpImage decides whether the single preview is loaded: a null media list skips it, zero
		// or one item keeps it true, and two or more switch to the pager and skip it.
		boolean pumpImage = true;
		if (this.item.getMedias() == null) {
			pumpImage = false;
			pagerGroup.setVisibility(View.GONE);
			backgroundLayout.setVisibility(View.VISIBLE);
		} else if (this.item.getMedias().size() <= 1) {
			pagerGroup.setVisibility(View.GONE);
			backgroundLayout.setVisibility(View.VISIBLE);
		} else {
			pumpImage = false;
			pagerGroup.setVisibility(View.VISIBLE);
			backgroundLayout.setVisibility(View.GONE);
			setupPager();
		}

		String url = null;
		if (pumpImage && this.item.getMedias() != null) {
			if (!this.item.getMedias().isEmpty() && this.item.getMedias().get(0) != null) {
				// Media of type 20 contribute their poster URL and every other type its source
				// URL; an empty list or a null first entry leaves url null, so nothing is loaded.
				if (this.item.getMedias().get(0).getType() != 20) {
					url = this.item.getMedias().get(0).getSourceUrl();
				} else {
					url = this.item.getMedias().get(0).getPosterUrl();
				}
			}
		}
		if (pumpImage && !TextUtils.isEmpty(url)) {
			// Passes 1 and 1 as the size arguments here, not the poster dimensions used for the
			// ratio above.
			ArticleImageLoadingListener loadingListener = new ArticleImageLoadingListener(url, cachedWidth, 1, 1, this.item.getIntType());
			ImageLoader.getInstance().displayImage(url, previewImage, ImageLoaderHelper.getInstance().getConfigArticleImage(), loadingListener);
		}

		if (autoloadImage && !TextUtils.isEmpty(this.item.getUserAvatarUrl())) {
			authorImage.setVisibility(View.VISIBLE);
			authorImage.setBackgroundResource(R.drawable.ic_author_placeholder);
			ImageLoader.getInstance().displayImage(this.item.getUserAvatarUrl(), authorImage, ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage());
		} else {
			authorImage.setBackground(null);
			authorImage.setImageResource(R.drawable.ic_author_placeholder);
			authorImage.setVisibility(View.VISIBLE);
		}

		// Applied last so colors and sizes follow the current theme and font setting on every
		// bind.
		setupScheme();
		setupTypefaceSize();
	}

	/**
	 * Builds a fresh adapter over the item's media on each call and resets to the first page; item
	 * must already be set, and a null media list returns before the pager is touched.
	 */
	public final void setupPager() {
		if (this.item.getMedias() == null) {
			return;
		}
		ExternalMediaPagerAdapter adapter = new ExternalMediaPagerAdapter(this.itemView.getContext(), item.getMedias());
		pager.setAdapter(adapter);
		adapter.setListener(urlListener);
		pager.setCurrentItem(0);
		adapter.notifyDataSetChanged();
		int size = this.item.getMedias().size();
		// On phones an odd media count above one shows one dot fewer: 5 items give 4 dots, 3 give
		// 2, and 1 stays 1; tablets always show the full count.
		if (!DisplayUtils.isTablet()) {
			if (!this.item.getMedias().isEmpty() && this.item.getMedias().size() % 2 != 0) {
				if (this.item.getMedias().size() > 1) {
					size = this.item.getMedias().size() - 1;
				}
			}
		}
		pageIndicator.setCount(size);
		if (pageChangeListener != null) {
			pager.removeOnPageChangeListener(pageChangeListener);
		}
		pageChangeListener = new PageIndicatorChangeListener(pageIndicator);
		pager.addOnPageChangeListener(pageChangeListener);
		// Syncs the indicator with the pager's page, which is 0 after the setCurrentItem call
		// above.
		pageIndicator.setSelection(pager.getCurrentItem());
	}

	@Override
	public void setupScheme() {
		previewImage.setBackgroundColor(ThemeColors.imagePlaceholderColor(ctx, mTheme));
		itemView.setBackgroundColor(ThemeColors.newsBgColor(ctx, mTheme));
		captionText.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
		locationText.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
		nameText.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
		// Theme 0 uses the regular Instagram icon; any other theme value uses the white one.
		int instagramIconResource = mTheme == 0 ? R.drawable.instagram_icon : R.drawable.instagram_icon_white;
		instagramButton.setImageResource(instagramIconResource);
	}

	public final void setupTypefaceSize() {
		/*
		 * Read settings 
		 */
		int percentSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

		nameTextSize = FontSizeUtil.scaleFontSize(percentSize, nameBaseSize);
		nameText.setTextSize(nameTextSize);
		captionTextSize = FontSizeUtil.scaleFontSize(percentSize, commentBaseSize);
		// Location and caption share one scaled size derived from commentBaseSize.
		locationText.setTextSize(captionTextSize);
		captionText.setTextSize(captionTextSize);
	}
}
