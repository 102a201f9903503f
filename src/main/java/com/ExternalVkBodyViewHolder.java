/*
 * Binds an external VK post embedded in an article: author avatar, nickname, date, caption and
 * either one preview image or a paged gallery of its media. The constructor looks up the views,
 * sets fonts and creates three link listeners once. onBind only swaps the listeners' URLs, so the
 * caption, preview, button frame and gallery pages open the post URL, the nickname, date and
 * avatar open the profile URL, and the VK button opens the origin URL. onBind also picks a single
 * preview or the pager from the media count, then applies theme colours and font sizes.
 */
package com;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rd.PageIndicatorView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.ExternalVkBodyItem;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import ru.belrolia.reader4.ui.view.SizedViewPager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.reader5.adapter.ExternalMediaPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;

public class ExternalVkBodyViewHolder extends BaseBodyViewHolder {

    public static final String TAG = "\u05d9\u02bd";

    /**
     * Shared by every instance and set once, to 320 dp in pixels, by the first constructor.
     */
    public static int maxWidth = 0;

    public final ImageView  authorImageView;
    public final RoundedImageView previewImageView;
    public final FrameLayout buttonFrame;
    public final View pagerGroup;
    public final View backgroundLayout;
    public final SizedViewPager viewPager;
    public final PageIndicatorView pageIndicator;
    public final ImageView vkButtonView;

    public final TextView captionView;
    public final TextView locationView;
    public final TextView nameView;
    public final Space profileSpace;

    /**
     * Replaced with the scaled sizes on each setupTypefaceSize call.
     */
    public float scaledBodyTextSize = 1.1754944e-38f;
    public float scaledCommentTextSize = 1.1754944e-38f;
    /**
     * Unscaled pixel dimensions read once from resources; every font size setting scales from
     * these, not from an earlier scaled value.
     */
    public final float bodyTextSize;
    public final float commentTextSize;

    public final WebViewLinkListener urlClickListener;
    public final LinkClickListener profileClickListener;
    public final LinkClickListener vkClickListener;

    public ExternalVkBodyItem	item;

    /**
     * Kept so setupPager can remove the listener added on an earlier bind before it adds a new
     * one.
     */
    private PageIndicatorChangeListener pageChangeListener;

    public ExternalVkBodyViewHolder(View itemView) {
        super(itemView);

        bodyTextSize = itemView.getResources().getDimension(R.dimen.article_html_text_size_body);
        commentTextSize = itemView.getResources().getDimension(R.dimen.comment_text_size_like_number);

        vkButtonView = (ImageView) itemView.findViewById(R.id.item_external_vk_body_vk_button_view);
        // Each listener is created once and reused for every bound item; only its URL changes.
        vkClickListener = new LinkClickListener();
        vkButtonView.setOnClickListener(vkClickListener);

        profileClickListener = new LinkClickListener();
        urlClickListener = new WebViewLinkListener();

        profileSpace = (Space) itemView.findViewById(R.id.item_external_vk_body_profile_space);
        captionView = (TextView) itemView.findViewById(R.id.item_external_vk_body_caption_text_view);
        captionView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        captionView.setOnClickListener(urlClickListener);
        locationView = (TextView) itemView.findViewById(R.id.item_external_vk_body_profile_location_text_view);
        locationView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        locationView.setOnClickListener(profileClickListener);
        nameView = (TextView) itemView.findViewById(R.id.item_external_vk_body_profile_name_text_view);
        nameView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());
        nameView.setOnClickListener(profileClickListener);
        buttonFrame = (FrameLayout) itemView.findViewById(R.id.item_external_vk_body_button_view_frame_layout);
        authorImageView = (ImageView) itemView.findViewById(R.id.item_external_vk_body_author_image_view);
        authorImageView.setOnClickListener(profileClickListener);
        previewImageView = (RoundedImageView)itemView.findViewById(R.id.item_external_vk_body_preview_image_view);

        Drawable overlayDrawable = ContextCompat.getDrawable(ctx, R.drawable.circle_button_media_background);
        buttonFrame.setForeground(overlayDrawable);
        buttonFrame.setClickable(true);
        buttonFrame.setOnClickListener(urlClickListener);
        buttonFrame.setVisibility(View.VISIBLE);
        buttonFrame.setBackground(ContextCompat.getDrawable(ctx, R.drawable.infographic_open_button));
        previewImageView.setOnClickListener(urlClickListener);

        if (maxWidth == 0) {
            maxWidth = DisplayUtils.dpToPx(320);
        }

        pagerGroup = itemView.findViewById(R.id.item_external_pager_group);
        backgroundLayout = itemView.findViewById(R.id.item_external_vk_body_background_layout);
        viewPager = (SizedViewPager)itemView.findViewById(R.id.item_external_viewpager);
        // Phones only. The pager sits in the layout's RelativeLayout pager group, as in
        // ArticleExternalVkItemHolder, which shares the layout.
        if (!DisplayUtils.isTablet()) {
            viewPager.setRequiredAspectRation(0.3333333333333333);
            RelativeLayout.LayoutParams vl;
            vl = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
            vl.leftMargin = vl.rightMargin =
                    DisplayUtils.dpToPx(18);
            viewPager.setLayoutParams(vl);
        }

        pageIndicator = (PageIndicatorView) itemView.findViewById(R.id.item_external_page_indicator);
    }

    public void onBind(
            @NonNull ExternalVkBodyItem item) {
        this.item = item;

        boolean fLoadImages = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);

        // Null and empty text both hide the caption, and the result also decides the preview's
        // corner rounding below.
        boolean fTextHasValue = item.getText() != null && !item.getText().isEmpty();
        if (fTextHasValue) {
            captionView.setVisibility(View.VISIBLE);
            captionView.setText(item.getText());
        } else {
            captionView.setVisibility(View.GONE);
        }

        // The published time is in seconds; the long literal makes the product a long, so 1500
        // becomes 1,500,000 ms without int overflow.
        long timeInMillis = item.getPublishedAt()*1000L;
        String date = TimeFormatter.getInstance().formatDate(timeInMillis);
        // When no date can be formatted, the spacer takes the place of the date line.
        if (date == null || date.isEmpty()) {
            locationView.setVisibility(View.GONE);
            profileSpace.setVisibility(View.VISIBLE);
        } else {
            locationView.setVisibility(View.VISIBLE);
            profileSpace.setVisibility(View.GONE);
            locationView.setText(date);
        }

        if (item.getUserNickname() == null || item.getUserNickname().isEmpty()) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(item.getUserNickname());
        }

        // With a caption the preview has square corners; a preview shown alone gets rounded
        // corners with a 6 dp radius.
        if (fTextHasValue) {
            previewImageView.setCornerRadius(0);
            previewImageView.setRoundedCorners(0);
        } else {
            previewImageView.setRoundedCorners(12);
            previewImageView.setCornerRadius(DisplayUtils.dpToPx(6));
        }

        // Empty URLs are passed as null so no listener keeps a URL from the previous bind.
        if (item.getUrl() == null || item.getUrl().isEmpty()) {
            urlClickListener.setUrl(null);
        } else {
            urlClickListener.setUrl(item.getUrl());
        }

        if (item.getOriginUrl() == null || item.getOriginUrl().isEmpty()) {
            vkClickListener.setUrl(null);
        } else {
            vkClickListener.setUrl(item.getOriginUrl());
        }

        if (item.getUserProfileUrl() == null || item.getUserProfileUrl().isEmpty()) {
            profileClickListener.setUrl(null);
        } else {
            profileClickListener.setUrl(item.getUserProfileUrl());
        }

        // The reused view's old bitmap is cleared first; a new image is loaded only in the
        // single-preview case.
        previewImageView.setImageBitmap(null);
        previewImageView.setVisibility(View.VISIBLE);

        int wdsrc;
        int hisrc;
        // With no poster size, a 3:2 box of height maxWidth is used; for a maxWidth of 960 px that
        // is 1440 by 960, giving a ratio of 1.5.
        if (item.getPosterWidth() == 0 || item.getPosterHeight() == 0) {
            hisrc = maxWidth;
            wdsrc = (int) (hisrc / 2d * 3d);
        } else {
            wdsrc = item.getPosterWidth();
            hisrc = item.getPosterHeight();
        }

        int[] wh = DisplayUtils.getScaledDimension(wdsrc, hisrc, maxWidth);
        double ratio = wh[0] / (double) wh[1];
        previewImageView.setRatio(ratio);

        boolean showSinglePreview = false;
        // Null media hides both the pager and the preview background. Zero or one media shows the
        // single preview, and more than one shows the pager instead.
        if (item.getMedias() == null) {
            pagerGroup.setVisibility(View.GONE);
            showSinglePreview = false;
            backgroundLayout.setVisibility(View.GONE);
        } else if (item.getMedias().size() <= 1) {
            pagerGroup.setVisibility(View.GONE);
            showSinglePreview = true;
            backgroundLayout.setVisibility(View.VISIBLE);
        } else {
            pagerGroup.setVisibility(View.VISIBLE);
            showSinglePreview = false;
            backgroundLayout.setVisibility(View.GONE);
            setupPager();
        }

        String realPreviewUrl = null;

        // A first media of type 20 uses its poster URL and any other type uses its source URL. An
        // empty list leaves the URL null, so nothing loads.
        if (showSinglePreview && item.getMedias() != null && !item.getMedias().isEmpty() && item.getMedias().get(0) != null) {
            if (item.getMedias().get(0).getType() != 20) {
                realPreviewUrl = item.getMedias().get(0).getSourceUrl();
            } else {
                realPreviewUrl = item.getMedias().get(0).getPosterUrl();
            }
        }

        if (showSinglePreview && realPreviewUrl != null && !realPreviewUrl.isEmpty()) {
            ArticleImageLoadingListener listener = new ArticleImageLoadingListener(realPreviewUrl, maxWidth, 1, 1, item.getIntType());
            ImageLoader.getInstance().displayImage(realPreviewUrl, previewImageView, ImageLoaderHelper.getInstance().getConfigArticleImage(), listener);
        }


        // When image loading is turned off or there is no avatar URL, the placeholder becomes the
        // image itself. Otherwise it sits behind the avatar as a background while the avatar
        // loads.
        if (fLoadImages && item.getUserAvatarUrl() != null && !item.getUserAvatarUrl().isEmpty()) {
            authorImageView.setVisibility(View.VISIBLE);
            authorImageView.setBackgroundResource(R.drawable.ic_author_placeholder);
            ImageLoader.getInstance().displayImage(item.getUserAvatarUrl(), authorImageView, ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage());
        } else {
            authorImageView.setBackground(null);
            authorImageView.setImageResource(R.drawable.ic_author_placeholder);
            authorImageView.setVisibility(View.VISIBLE);
        }

        setupScheme();
        setupTypefaceSize();
    }

    public final void setupPager() {
        // Also reached from onBind only when there are more than one media; the null check guards
        // direct calls.
        if (item.getMedias() == null)
            return;
        ExternalMediaPagerAdapter adapter = new ExternalMediaPagerAdapter(itemView.getContext(), item.getMedias());
        viewPager.setAdapter(adapter);
        adapter.setListener(urlClickListener);

        // Resets to the first page, since the pager may still hold the position from the previous
        // item.
        viewPager.setCurrentItem(0);
        adapter.notifyDataSetChanged();

        // On phones an odd page count above one is shown one page shorter
        int count = item.getMedias().size();
        // For example, 5 media show 4 indicator dots on a phone and 5 on a tablet, while 4 or 2
        // media are unchanged.
        if (!DisplayUtils.isTablet() && !item.getMedias().isEmpty()
                && (item.getMedias().size() % 2 != 0) && item.getMedias().size() > 1) {
            count = item.getMedias().size() - 1;
        }
        pageIndicator.setCount(count);
        // Without this removal, each rebind would add another listener to the same pager.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new PageIndicatorChangeListener(pageIndicator);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Syncs the indicator with the page set above, because the listener only reports later
        // page changes.
        pageIndicator.setSelection(viewPager.getCurrentItem());
    }

    @Override
    public void setupScheme() {
        previewImageView.setBackgroundColor(ThemeColors.imagePlaceholderColor(ctx, mTheme));
        itemView.setBackgroundColor(ThemeColors.newsBgColor(ctx, mTheme));

        captionView.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
        locationView.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
        nameView.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));

    }

    public final void setupTypefaceSize() {
        int param = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        // The nickname uses the scaled body size, while the date and caption both use the scaled
        // comment size.
        scaledBodyTextSize = FontSizeUtil.scaleFontSize(param, bodyTextSize);
        nameView.setTextSize(scaledBodyTextSize);
        scaledCommentTextSize = FontSizeUtil.scaleFontSize(param, commentTextSize);
        locationView.setTextSize(scaledCommentTextSize);
        captionView.setTextSize(scaledCommentTextSize);
    }

}
