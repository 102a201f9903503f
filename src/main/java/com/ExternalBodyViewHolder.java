/*
 * Binds an external or frame block of an article as a preview image with an optional open button
 * overlaid on it. onBind chooses which button, if any, to draw, and hands the item's URL to a
 * WebViewLinkListener shared by the button and the image. It then sizes the image by an aspect
 * ratio and starts loading the poster. The placeholder height is cached in a static field shared
 * by all holders.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.body.ExternalBaseBodyItem;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import androidx.annotation.NonNull;

/**
  Display a block type for external and frame
 */
public class ExternalBodyViewHolder extends BaseBodyViewHolder {

    public static final String PLACEHOLDER_MARK = "\u02d1\u0640";

    /**
     * Static, so it is computed once from 320 dp on the first construction and shared by every
     * instance; zero means not yet computed.
     */
    public static int cachedImageHeight = 0;

    public final FrameLayout buttonFrame;
    public final ImageView previewImage;

    public final WebViewLinkListener linkClickListener;

    public ExternalBaseBodyItem item;

    public ExternalBodyViewHolder(View itemView) {
        super(itemView);

        buttonFrame = itemView.findViewById(R.id.item_external_general_body_button_view_frame_layout);

        previewImage = itemView.findViewById(R.id.item_external_general_body_preview_image_view);

        buttonFrame.setForeground(ResourceHelper.getDrawable(ctx, R.drawable.circle_button_media_background));
        buttonFrame.setClickable(true);
        linkClickListener = new WebViewLinkListener();
        // The button frame and the preview image both open the same URL through one listener.
        buttonFrame.setOnClickListener(linkClickListener);
        previewImage.setOnClickListener(linkClickListener);

        if (cachedImageHeight == 0)
            cachedImageHeight = DisplayUtils.dpToPx(320);
    }

    public void onBind(@NonNull ExternalBaseBodyItem item) {
        this.item = item;

        // Poster pointer type 2 shows the video button. Type 1, item type 140 or a missing poster
        // URL shows the infographic button. In any other case the frame is hidden with INVISIBLE,
        // which keeps its space in the layout.
        if (item.getPosterPointerType() == 2) {
            buttonFrame.setVisibility(View.VISIBLE);
            buttonFrame.setBackground(ResourceHelper.getDrawable(ctx, R.drawable.ic_video_open_button));
        } else if (
                this.item.getPosterPointerType() == 1 ||
                        this.item.getIntType() == 140 ||
                        TextUtils.isEmpty(this.item.getPosterUrl())) {
            buttonFrame.setVisibility(View.VISIBLE);
            buttonFrame.setBackground(ResourceHelper.getDrawable(ctx, R.drawable.infographic_open_button));
        } else {
            buttonFrame.setVisibility(View.INVISIBLE);
        }

        // An empty URL is passed on as null so the listener ignores taps instead of keeping the
        // previous item's link.
        if (!TextUtils.isEmpty(this.item.getUrl())) {
            linkClickListener.setUrl(this.item.getUrl());
        } else {
            linkClickListener.setUrl(null);
        }

        // The old bitmap is cleared before the new load so a recycled view does not show the
        // previous poster.
        previewImage.setImageBitmap(null);
        previewImage.setVisibility(View.VISIBLE);

        int srcWidth;
        int srcHeight;
        // If either poster dimension is zero, a 3:2 placeholder is used; with a cached height of
        // 960 px the width becomes 960 / 2 * 3 = 1440 px.
        if (this.item.getPosterWidth() == 0 || this.item.getPosterHeight() == 0) { // Seems, we don't have width and height values
            // Fill image with placeholder of default size with 3/2 ratio
            srcHeight = cachedImageHeight;
            srcWidth = (int)(srcHeight / 2d * 3d);
        } else {
            this.item.getPosterWidth();
            this.item.getPosterHeight();
            srcWidth = this.item.getPosterWidth();
            srcHeight = this.item.getPosterHeight();
        }

        int[] fitSize = DisplayUtils.getScaledDimension(srcWidth, srcHeight, cachedImageHeight);
        // The image view takes the fitted width over height as its aspect ratio, so the slot is
        // sized before the bitmap arrives.
        double ratio = (double)fitSize[0] / fitSize[1];
        ((ScaledImageView)previewImage).setRatio(ratio);

        // No load is started without a poster URL; the image then shows only its themed background
        // color.
        if (!TextUtils.isEmpty(this.item.getPosterUrl())) {
            ArticleImageLoadingListener listener = new ArticleImageLoadingListener(this.item.getPosterUrl(),
                    cachedImageHeight, this.item.getPosterWidth(), this.item.getPosterHeight(),
                    this.item.getIntType());
            ImageLoader.getInstance().displayImage(this.item.getPosterUrl(), previewImage,
                    ImageLoaderHelper.getInstance().getConfigArticleImage(), listener);
        }

        setupScheme();
    }

    @Override
    public void setupScheme() {
        previewImage.setBackgroundColor(ThemeColors.imagePlaceholderColor(ctx, mTheme));
        itemView.setBackgroundColor(ThemeColors.newsBgColor(ctx, mTheme));
    }
}
