/*
 * Renders the first media entry of a body item: a caption chosen from the title or description, an
 * overlay button icon picked by media type, theme colors, a scaled caption size and an image sized
 * from the known dimensions. onBind picks the media and hands it to bindMedia, which runs these
 * steps in turn. Clicks on the image and on the button both go to a single MediaClickListener that
 * bindMedia rebinds each time. Images are fetched only when image loading is enabled or the URL is
 * already in the disk cache.
 */
package com;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.Media;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Просмотр медиа-элемента
 */
public class MediaViewHolder extends BaseBodyViewHolder {

    public final ImageView mediaImageView;
    public final TextView descriptionTextView;
    public final ImageView playButtonImageView;
    public final FrameLayout buttonFrameLayout;

    /**
     * Both drawables are created on first need and then reused by this holder.
     */
    public Drawable videoButtonDrawable;
    public Drawable infographicButtonDrawable;

    public MediaClickListener clickHandler;
    /**
     * Static, so the first holder computes 320dp in pixels and every later holder reuses it.
     */
    public static int defaultImageWidth;
    /**
     * When true the caption tries the description before the title; the default false tries the
     * title first.
     */
    public boolean preferDescription;

    public MediaViewHolder(View itemView) {
        super(itemView);
        descriptionTextView = itemView.findViewById(R.id.media_description_text_view);
        descriptionTextView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        mediaImageView = itemView.findViewById(R.id.media_image_view);
        clickHandler = new MediaClickListener();
        playButtonImageView = itemView.findViewById(R.id.media_button_view_image);
        buttonFrameLayout = itemView.findViewById(R.id.media_button_view_frame_layout);
        buttonFrameLayout.setForeground(ContextCompat.getDrawable(ctx, R.drawable.circle_button_media_background));
        buttonFrameLayout.setClickable(true);
        buttonFrameLayout.setOnClickListener(clickHandler);
        mediaImageView.setClickable(true);
        mediaImageView.setOnClickListener(clickHandler);

        if (defaultImageWidth == 0) {
            defaultImageWidth = DisplayUtils.dpToPx(320);
        }
    }

    public void onBind(@NonNull BodyItem item, final ArrayList<IBodyItem> items) {
        Media media;
        // Guards against a null list, an empty list and a null first entry; only the first media
        // is shown and any others are ignored.
        if (item.getMedias() != null && !item.getMedias().isEmpty() && item.getMedias().get(0) != null) {
            media = item.getMedias().get(0);
            bindMedia(media, items);
        } else {
            setupMediaButton(null);
        }
    }

    public final void setButtonDrawable(@Nullable Drawable buttonDrawable) {
        if (buttonDrawable != null) {
            playButtonImageView.setBackground(buttonDrawable);
            playButtonImageView.setVisibility(View.VISIBLE);
        } else {
            // A null drawable hides the icon but keeps whatever background it had.
            playButtonImageView.setVisibility(View.GONE);
        }
    }

    public final void setupMediaButton(@Nullable Media media) {
        if (media != null) {
            // The video check comes first, so a MEDIA_TYPE_20 media shows the video icon even when
            // its hi-res flag is set.
            if (media.getType() == MediaType2.MEDIA_TYPE_20) {
                if (videoButtonDrawable == null) {
                    videoButtonDrawable = ContextCompat.getDrawable(ctx, R.drawable.ic_video_open_button);
                }
                setButtonDrawable(videoButtonDrawable);
            } else if (media.isUseHires() || media.getType() == MediaType2.MEDIA_TYPE_50) {
                if (infographicButtonDrawable == null) {
                    infographicButtonDrawable = ContextCompat.getDrawable(ctx, R.drawable.infographic_open_button);
                }
                setButtonDrawable(infographicButtonDrawable);
            } else {
                playButtonImageView.setBackground(null);
                playButtonImageView.setVisibility(View.GONE);
            }
        } else {
            playButtonImageView.setBackground(null);
            playButtonImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupScheme() {
        mediaImageView.setBackgroundColor(ThemeColors.imagePlaceholderColor(ctx, mTheme));
        itemView.setBackgroundColor(ThemeColors.newsBgColor(ctx, mTheme));
        descriptionTextView.setBackgroundColor(ThemeColors.mediaDescriptionBgColor(ctx, mTheme));
        descriptionTextView.setTextColor(ThemeColors.blackWhiteColor(ctx, mTheme));
    }

    public final void setupTypefaceSize() {
        int scaleFactor = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        float textSize = FontSizeUtil.scaleFontSize(scaleFactor, ctx.getResources().getDimension(R.dimen.text_size_article_text));
        descriptionTextView.setTextSize(textSize);
    }

    public void bindMedia(@NonNull Media media, @NonNull final ArrayList<IBodyItem> items) {
        // Bound first so clicks use this media together with the full list of body items.
        clickHandler.bind(mediaImageView, media, items);
        String text = null;
        // Null and empty strings are skipped through TextUtils.isEmpty; when both are empty the
        // caption is hidden.
        if (preferDescription) {
            if (!TextUtils.isEmpty(media.getDescription())) {
				text = media.getDescription();
            } else if (!TextUtils.isEmpty(media.getTitle())) {
				text = media.getTitle();
            }
        } else {
            if (!TextUtils.isEmpty(media.getTitle())) {
				text = media.getTitle();
            } else if (!TextUtils.isEmpty(media.getDescription())) {
				text = media.getDescription();
            }
        }

        if (text == null) {
            descriptionTextView.setVisibility(View.GONE);
        } else {
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(text);
        }

        setupMediaButton(media);
        setupScheme();
        setupTypefaceSize();

        int height;
        int width;
        int imageSizeType = 0;
        // Hi-res dimensions win over poster dimensions, and a pair is used only if both of its
        // values are nonzero.
        if (media.getHiresWidth() != 0 && media.getHiresHeight() != 0) {
            media.getHiresWidth();
            media.getHiresHeight();

            width = media.getHiresWidth();
            height = media.getHiresHeight();
        } else if (media.getPosterWidth() != 0 && media.getPosterHeight() != 0) {
            media.getPosterWidth();
            media.getPosterHeight();

            width = media.getPosterWidth();
            height = media.getPosterHeight();
        } else {
            // размеры неизвестны: высота по умолчанию, ширина в пропорции 3:2
            height = defaultImageWidth;
            // Division in double avoids integer truncation: a height of 841 gives 420.5 * 3 =
            // 1261.5, cast down to 1261.
            width = (int) ((height / 2d) * 3d);
            // Stays 0 when real dimensions are known; this fallback code goes to getImageUrlOfType
            // as the image size type.
            imageSizeType = 10;
        }

        // The result is read as width at index 0 and height at index 1.
        int[] dimen = DisplayUtils.getScaledDimension(width, height, defaultImageWidth);
        if (mediaImageView instanceof ScaledImageView) {
            // The ratio is width over height, e.g. 1440 by 960 gives 1.5, and only a
            // ScaledImageView receives it.
            double ratio = (double) dimen[0] / (double) dimen[1];
            ((ScaledImageView) mediaImageView).setRatio(ratio);
        }

        String posterUrl = media.getPosterUrl();
        // A URL is built from issuer, id, scaled size and etag only when the media has no poster
        // URL but does have an id.
        if (TextUtils.isEmpty(posterUrl) && !TextUtils.isEmpty(media.getId())) {
            posterUrl = ApiEngineHelper.getInstance().getImageUrlOfType(ctx, media.getIssuer(), media.getId(), dimen[1], dimen[0], imageSizeType, media.getEtag());
        }

        // Image loading defaults to enabled when the setting is unset.
        boolean loadImage = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);

        boolean imageInCache = false;
        // With loading disabled, the disk cache is checked so an image already downloaded is still
        // shown.
        if (!loadImage && posterUrl != null) {
            DiskCache cache = ImageLoader.getInstance().getDiskCache();
            File imageFile = cache.get(posterUrl);
            imageInCache = imageFile != null ? imageFile.exists() : false;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Image cached:").append(imageInCache).append(", url:").append(posterUrl);
        }

        if (posterUrl != null) {
            // When neither condition holds, the image view is left as it was.
            if (loadImage || imageInCache) {
                ImageLoader.getInstance().displayImage(posterUrl, mediaImageView, ImageLoaderHelper.getInstance().getConfigArticleImage());
            }
        }
    }
}
