/*
 * Binds one embedded post body item into a RecyclerView row. The constructor looks up every child
 * view once, applies typefaces and attaches three link listeners. onBind then fills the texts,
 * reply block, avatars and either a single preview image or a media pager from the item, and ends
 * by applying theme colors and font sizes. The listeners are created once and only their URLs
 * change on each bind, so one holder can be reused across items. A static image width, computed by
 * the first holder, sizes previews for all holders.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rd.PageIndicatorView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.ExternalTwBodyItem;
import ru.belrolia.reader5.ui.view.RoundedImageView;
import ru.belrolia.reader4.ui.view.SizedViewPager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.reader5.adapter.ExternalMediaPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;

public class ExternalTwHolder extends BaseBodyViewHolder {
    /**
     * Base sizes in pixels, read from dimension resources; setupTypefaceSize scales both by the
     * font-size setting on each bind.
     */
    public final float bodyTextSizeBase;
    public final float likeTextSizeBase;
    public float bodyTextSize;
    public float likeTextSize;

    public static final String MARKER = "ˑﾞ";

    public final View backgroundLayout;
    public final RoundedImageView previewImage;
    public final FrameLayout buttonFrame;
    public final TextView captionView;
    public final TextView dateView;
    public final View verifiedView;
    public final TextView nicknameView;
    public final TextView nameView;
    public final View profileSpace;
    public final TextView replyCaptionView;
    public final TextView replyDateView;
    public final TextView replyNicknameView;
    public final TextView replyNameView;
    public final View replyVerifiedView;
    public final ImageView authorImage;
    public final ImageView replyAuthorImage;
    public final ImageView twButton;
    public final SizedViewPager viewPager;
    public final PageIndicatorView pageIndicator;
    public final View pagerGroup;
    public final View replyGroup;

    /**
     * Shared by the reply group, caption, button frame, preview image and pager adapter, so all of
     * them open the item URL set in onBind.
     */
    public final WebViewLinkListener clickListener;
    /**
     * Attached to the nickname, name and author avatar, and carries the user profile URL.
     */
    public final LinkClickListener profileLinkHandler;
    /**
     * Attached only to the button image, and carries the item's origin URL.
     */
    public final LinkClickListener originLinkHandler;

    /**
     * Static, so it is computed once by the first holder and reused by every later one; zero means
     * not yet computed.
     */
    public static int imageWidth = 0;

    /**
     * Item last passed to onBind; setupPager reads its media list, so this must be set before the
     * pager is built.
     */
    public ExternalTwBodyItem item;

    /**
     * Kept so setupPager can detach the previous listener before adding a new one when the holder
     * is rebound.
     */
    private PageIndicatorChangeListener pageChangeListener;

    public ExternalTwHolder(View view) {
        super(view);
        // Tiny nonzero values that only hold until setupTypefaceSize replaces them at the end of
        // onBind.
        bodyTextSize = 1.1754944e-38F;
        likeTextSize = 1.1754944e-38F;

        bodyTextSizeBase = view.getResources().getDimension(R.dimen.article_html_text_size_body);
        likeTextSizeBase = view.getResources().getDimension(R.dimen.comment_text_size_like_number);

        profileLinkHandler = new LinkClickListener();

        clickListener = new WebViewLinkListener();

        replyGroup = view.findViewById(R.id.item_external_tw_body_in_reply_group);
        replyGroup.setOnClickListener(clickListener);

        replyCaptionView = view.findViewById(R.id.item_external_tw_body_in_reply_caption_text_view);
        replyCaptionView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        replyDateView = view.findViewById(R.id.item_external_tw_body_in_reply_date_text_view);
        replyDateView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        replyNicknameView =
            view.findViewById(R.id.item_external_tw_body_in_reply_profile_nickname_text_view);
        replyNicknameView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        replyNameView = view.findViewById(R.id.item_external_tw_body_in_reply_profile_name_text_view);
        replyNameView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());
        replyAuthorImage = view.findViewById(R.id.item_external_tw_body_in_reply_author_image_view);
        replyVerifiedView =
            view.findViewById(R.id.item_external_tw_body_in_reply_profile_verified_image_view);
        verifiedView = view.findViewById(R.id.item_external_tw_body_profile_verified_image_view);
        dateView = view.findViewById(R.id.item_external_tw_body_datetime_text_view);
        dateView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        twButton = view.findViewById(R.id.item_external_tw_body_tw_button_view);

        originLinkHandler = new LinkClickListener();

        twButton.setOnClickListener(originLinkHandler);

        profileSpace = view.findViewById(R.id.item_external_tw_body_profile_space);
        captionView = view.findViewById(R.id.item_external_tw_body_caption_text_view);
        captionView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        captionView.setOnClickListener(clickListener);
        nicknameView = view.findViewById(R.id.item_external_tw_body_profile_nickname_text_view);
        nicknameView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        nicknameView.setOnClickListener(profileLinkHandler);
        nameView = view.findViewById(R.id.item_external_tw_body_profile_name_text_view);
        nameView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());
        nameView.setOnClickListener(profileLinkHandler);

        buttonFrame = view.findViewById(R.id.item_external_tw_body_button_view_frame_layout);
        authorImage = view.findViewById(R.id.item_external_tw_body_author_image_view);
        authorImage.setOnClickListener(profileLinkHandler);
        previewImage = view.findViewById(R.id.item_external_tw_body_preview_image_view);

        // The frame shows a circular foreground over the open-button background and sends its
        // clicks to the item URL listener.
        buttonFrame.setForeground(
            ContextCompat.getDrawable(ctx, R.drawable.circle_button_media_background));
        buttonFrame.setClickable(true);
        buttonFrame.setOnClickListener(clickListener);
        buttonFrame.setVisibility(View.VISIBLE);
        buttonFrame.setBackground(
            ContextCompat.getDrawable(ctx, R.drawable.infographic_open_button));

        previewImage.setOnClickListener(clickListener);

        // On a screen where one dp is two pixels, this gives 640.
        if (imageWidth == 0) {
            imageWidth = DisplayUtils.dpToPx(320);
        }

        pagerGroup = view.findViewById(R.id.item_external_pager_group);

        backgroundLayout = view.findViewById(R.id.item_external_tw_body_background_layout);
        viewPager = view.findViewById(R.id.item_external_viewpager);

        // On phones the pager gets an aspect ratio of one third and 18dp side margins; the cast
        // requires the pager's layout parameters to be LinearLayout ones, or a ClassCastException
        // is thrown.
        if (!DisplayUtils.isTablet()) {
            viewPager.setRequiredAspectRation(1 / 3d);
            LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.leftMargin = layoutParams.rightMargin = DisplayUtils.dpToPx(18);
            viewPager.setLayoutParams(layoutParams);
        }

        pageIndicator = view.findViewById(R.id.item_external_page_indicator);
    }

    /**
     * Fills every view from the given item and resets each view that a previous item may have
     * changed, since RecyclerView reuses the holder.
     */
    public void onBind(@NonNull ExternalTwBodyItem item) {
        this.item = item;

        // Image-loading setting, default true; when false, both avatars show the local placeholder
        // and no avatar download starts.
        final boolean loadImages = ApiEngineHelper.getInstance()
            .getBooleanValue("settings_loading_image", true);

        // Stays true only when the caption is empty; it later selects rounded corners for the
        // preview image.
        boolean invalidateElements = true;

        if (TextUtils.isEmpty(item.getText())) {
            captionView.setVisibility(View.GONE);
        } else {
            invalidateElements = false;
            captionView.setVisibility(View.VISIBLE);
            captionView.setText(item.getText());
        }

        // set reply [section]
        if (!TextUtils.isEmpty(item.getReplyToUserName())
            && !TextUtils.isEmpty(item.getReplyToText())
            && !TextUtils.isEmpty(item.getReplyToUserNickname())
            && item.getReplyToPublishedAt() > 0) {
            // Reached only when reply name, text and nickname are all non-empty and the reply
            // timestamp is positive; otherwise the whole block is hidden with GONE.
            replyGroup.setVisibility(View.VISIBLE);

            replyCaptionView.setText(item.getReplyToText());
            replyDateView.setText(TimeFormatter.getInstance().formatTimeAndDate(item.getReplyToPublishedAt()));

            // The at sign is prepended, so nickname abc shows as @abc.
            String name = "@" + item.getReplyToUserNickname();
            replyNicknameView.setText(name);
            replyNameView.setText(item.getReplyToUserName());

            // With images enabled and an avatar URL, the placeholder is set as the background so
            // it shows until the loader fills the image; otherwise the background is cleared and
            // the placeholder becomes the image itself.
            if (loadImages && !TextUtils.isEmpty(item.getReplyToUserAvatarUrl())) {
                replyAuthorImage.setBackgroundResource(R.drawable.ic_author_placeholder);
                ImageLoader.getInstance().displayImage(item.getReplyToUserAvatarUrl(),
                    replyAuthorImage, ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage());
            } else {
                replyAuthorImage.setBackground(null);
                replyAuthorImage.setImageResource(R.drawable.ic_author_placeholder);
            }

            // INVISIBLE keeps the badge's layout space, unlike GONE.
            if (item.isReplyToUserIsVerified()) {
                replyVerifiedView.setVisibility(View.VISIBLE);
            } else {
                replyVerifiedView.setVisibility(View.INVISIBLE);
            }

        } else {
            replyGroup.setVisibility(View.GONE);
        }
        // end [set reply]

        if (item.isUserVerified()) {
            verifiedView.setVisibility(View.VISIBLE);
        } else {
            verifiedView.setVisibility(View.INVISIBLE);
        }
        dateView.setText(TimeFormatter.getInstance().formatTimeAndDate(item.getPublishedAt()));

        // Without a nickname the spacer takes its place; with one, the spacer is hidden.
        if (TextUtils.isEmpty(item.getUserNickname())) {
            nicknameView.setVisibility(View.GONE);
            profileSpace.setVisibility(View.VISIBLE);
        } else {
            nicknameView.setVisibility(View.VISIBLE);
            profileSpace.setVisibility(View.GONE);

            String name = "@" + item.getUserNickname();
            nicknameView.setText(name);
        }

        if (TextUtils.isEmpty(item.getUserName())) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(item.getUserName());
        }

        // With caption text the preview corners are square (radius 0); without text, 6dp rounding
        // is applied and setRoundedCorners receives 12.
        if (!invalidateElements) {
            previewImage.setCornerRadius(0);
            previewImage.setRoundedCorners(0);
        } else {
            previewImage.setRoundedCorners(12);
            previewImage.setCornerRadius(DisplayUtils.dpToPx(6));
        }

        // Empty URLs become null, so each listener holds either a non-empty URL or null.
        if (TextUtils.isEmpty(item.getUrl())) {
            clickListener.setUrl(null);
        } else {
            clickListener.setUrl(item.getUrl());
        }

        if (TextUtils.isEmpty(item.getOriginUrl())) {
            originLinkHandler.setUrl(null);
        } else {
            originLinkHandler.setUrl(item.getOriginUrl());
        }

        if (TextUtils.isEmpty(item.getUserProfileUrl())) {
            profileLinkHandler.setUrl(null);
        } else {
            profileLinkHandler.setUrl(item.getUserProfileUrl());
        }

        // The old bitmap is cleared first; a reused holder would otherwise show the previous
        // item's image until a new load replaces it, or keep it if no load starts.
        previewImage.setImageBitmap(null);
        previewImage.setVisibility(View.VISIBLE);

        int width;
        int height;

        // Missing poster dimensions fall back to a 3:2 box whose height is imageWidth: with
        // imageWidth 640 this gives 960 by 640.
        if (item.getPosterWidth() == 0 || item.getPosterHeight() == 0) {
            height = imageWidth;
            width = (int) (imageWidth / 2d * 3);
        } else {
            width = item.getPosterWidth();
            height = item.getPosterHeight();
        }

        // The preview ratio is width over height of the pair returned by getScaledDimension.
        final int[] rect = DisplayUtils.getScaledDimension(width, height, imageWidth);
        final double ratio = (double) rect[0] / rect[1];
        previewImage.setRatio(ratio);

        // loadImage stays true only for a non-null media list of size zero or one; a null list
        // hides both groups, and a longer list shows the pager instead of the preview.
        boolean loadImage = true;

        if (item.getMedias() == null) {
            pagerGroup.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.GONE);
            loadImage = false;
        } else {
            // No media or one media uses the single preview inside the background layout; two or
            // more show the pager, which setupPager builds.
            if (item.getMedias().size() <= 1) {
                pagerGroup.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.VISIBLE);
            } else {
                pagerGroup.setVisibility(View.VISIBLE);
                backgroundLayout.setVisibility(View.GONE);
                setupPager();
                loadImage = false;
            }
        }

        String url = null;

        // For the first media, type 20 loads its poster URL and any other type loads its source
        // URL; an empty list or a null first entry leaves url null, and nothing loads.
        if (loadImage && item.getMedias() != null && !item.getMedias().isEmpty()
            && item.getMedias().get(0) != null) {
            if (item.getMedias().get(0).getType() != 20) {
                url = item.getMedias().get(0).getSourceUrl();
            } else {
                url = item.getMedias().get(0).getPosterUrl();
            }
        }

        if (loadImage && !TextUtils.isEmpty(url)) {
            ArticleImageLoadingListener imageLoaderListener =
                new ArticleImageLoadingListener(url, imageWidth, 1, 1, item.getIntType());

            ImageLoader.getInstance().displayImage(url, previewImage,
                ImageLoaderHelper.getInstance().getConfigArticleImage(), imageLoaderListener);
        }

        // The avatar is visible in both branches; only its source changes, between the downloaded
        // image and the local placeholder.
        if (loadImages && !TextUtils.isEmpty(item.getUserAvatarUrl())) {
            authorImage.setVisibility(View.VISIBLE);
            authorImage.setBackgroundResource(R.drawable.ic_author_placeholder);

            ImageLoader.getInstance().displayImage(item.getUserAvatarUrl(), authorImage,
                ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage());
        } else {
            authorImage.setBackground(null);
            authorImage.setImageResource(R.drawable.ic_author_placeholder);
            authorImage.setVisibility(View.VISIBLE);
        }

        // Colors and font sizes are applied after all text and visibility changes, so a theme or
        // font-size setting changed since the last bind takes effect.
        setupScheme();
        setupTypefaceSize();
    }

    /**
     * Builds a new adapter over the item's media list on each call and resets the pager to the
     * first page; returns at once if the list is null.
     */
    public final void setupPager() {
        if (item.getMedias() == null) {
            return;
        }

        final ExternalMediaPagerAdapter pagerAdapter =
            new ExternalMediaPagerAdapter(itemView.getContext(), item.getMedias());

        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setListener(clickListener);
        viewPager.setCurrentItem(0);
        pagerAdapter.notifyDataSetChanged();

        // On tablets the indicator counts every media. On phones an odd count above one is reduced
        // by one: 3 medias give 2 dots and 5 give 4, while 4 give 4 and 1 gives 1.
        int count;

        if (DisplayUtils.isTablet()) {
            count = item.getMedias().size();
        } else {
            if (item.getMedias().isEmpty() || item.getMedias().size() % 2 == 0) {
                count = item.getMedias().size();
            } else {
                count = item.getMedias().size() > 1 ? item.getMedias().size() - 1 : item.getMedias().size();
            }
        }

        pageIndicator.setCount(count);

        // Removing the previous listener stops listeners from piling up on the pager each time the
        // holder is rebound.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new PageIndicatorChangeListener(pageIndicator);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Syncs the indicator with the current page, which is 0 after the setCurrentItem call
        // above.
        pageIndicator.setSelection(viewPager.getCurrentItem());
    }

    /**
     * Colors come from mTheme, which setTheme sets; all eight text views share the article text
     * color, and the preview gets a placeholder color that shows behind or instead of its image.
     */
    @Override
    public void setupScheme() {
        previewImage.setBackgroundColor(ThemeColors.imagePlaceholderColor(ctx, mTheme));
        itemView.setBackgroundColor(ThemeColors.newsBgColor(ctx, mTheme));

        captionView.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
        replyCaptionView.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
        nicknameView.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
        replyNicknameView.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
        replyNameView.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
        nameView.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
        dateView.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
        replyDateView.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
    }

    /**
     * Reads the font-size percentage setting (default 100) and scales both base sizes; only the
     * two name views use the body size, and the other six text views use the like size.
     */
    public final void setupTypefaceSize() {
        final int sizePercent = ApiEngineHelper.getInstance()
            .getIntValue("settings_font_size", 100);
        bodyTextSize = FontSizeUtil.scaleFontSize(sizePercent, bodyTextSizeBase);
        nameView.setTextSize(bodyTextSize);
        replyNameView.setTextSize(bodyTextSize);
        likeTextSize = FontSizeUtil.scaleFontSize(sizePercent, likeTextSizeBase);
        nicknameView.setTextSize(likeTextSize);
        replyNicknameView.setTextSize(likeTextSize);
        replyDateView.setTextSize(likeTextSize);
        dateView.setTextSize(likeTextSize);
        captionView.setTextSize(likeTextSize);
        replyCaptionView.setTextSize(likeTextSize);
    }
}
