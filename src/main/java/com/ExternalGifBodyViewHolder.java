/*
 * Shows an article body item whose first media is an external GIF: a poster image with a play
 * button until the first tap, then the animated GIF in place of the poster. Binding sizes and
 * loads the poster and drops any GIF left from an earlier item. The first tap on the button frame
 * downloads the file, and onLoaded turns the downloaded path into a GifDrawable and starts it.
 * Later taps toggle playback through changePlayingState, and releaseGif recycles the drawable
 * whenever the holder is rebound.
 */
package com;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.Media;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.ui.view.VisibilityCheckerView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;

public class ExternalGifBodyViewHolder extends BaseBodyViewHolder implements DownloadListener {

    public static final String TAG = "\u05d9\u02c8";

    /**
     * Shared by every instance; only the first constructor sets it to 320 dp in pixels, and later
     * ones keep that value.
     */
    public static int maxWidth = 0;
    public final ImageView previewImageView;

    public final GifImageView gifView;
    /**
     * Stays null until a download has been decoded; whether it is null decides if a tap starts a
     * download or only toggles playback.
     */
    public GifDrawable gifDrawable = null;
    public final View.OnClickListener playClickListener;

    public final TextView descriptionView;
    public final FrameLayout buttonFrame;
    public final VisibilityCheckerView visibilityChecker;
    /**
     * Null when the bound item has no usable media, which makes the button frame ignore taps.
     */
    public BodyItem item = null;

    public ExternalGifBodyViewHolder(View itemView) {
        super(itemView);

        gifView = (GifImageView) itemView.findViewById(R.id.item_body_gif_gif_view);
        descriptionView = (TextView) itemView.findViewById(R.id.item_body_gif__description_text_view);
        descriptionView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        playClickListener = new PlayClickListener(this);

        buttonFrame = (FrameLayout) itemView.findViewById(R.id.item_body_gif_button_view_frame_layout);
        previewImageView = (ImageView) itemView.findViewById(R.id.item_body_gif_preview_image_view);

        Drawable overlayDrawable = ContextCompat.getDrawable(ctx, R.drawable.circle_button_media_background);
        buttonFrame.setForeground(overlayDrawable);
        buttonFrame.setClickable(true);
        buttonFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing unless the current item's first media has a non-empty source
                // URL.
                if (item == null || item.getMedias() == null || item.getMedias().isEmpty() ||
                        TextUtils.isEmpty(item.getMedias().get(0).getSourceUrl()))
                    return;

                if (gifDrawable != null)
                    changePlayingState();
                else {
                    // The holder may be rebound while the download runs, so the requested item is
                    // captured and compared by reference on return; results for an item no longer
                    // shown are dropped.
                    final BodyItem requested = item;
                    FileDownloadTask task = new FileDownloadTask(ReaderApp.getInstance(), new DownloadListener() {
                        @Override
                        public void onLoaded(String path) {
                            if (requested == item)
                                ExternalGifBodyViewHolder.this.onLoaded(path);
                        }

                        @Override
                        public void onFailed(String errorMessage) {
                            if (requested == item)
                                ExternalGifBodyViewHolder.this.onFailed(errorMessage);
                        }
                    }, item.getMedias().get(0).getSourceUrl());
                    task.execute(FileDownloadTask.class.getSimpleName(), new String[]{null});
                }
            }
        });

        visibilityChecker = (VisibilityCheckerView) itemView.findViewById(R.id.item_body_gif_visibility_checker);

        if (maxWidth == 0)
            maxWidth = DisplayUtils.dpToPx(320);
    }

    /**
     * Pausing shows the button frame again and detaches the GIF's click listener. Starting hides
     * the button, attaches playClickListener to the running GIF and hides the poster, which only
     * onBind or showPreview make visible again. Does nothing until a drawable exists.
     */
    public void changePlayingState() {
        if (gifDrawable == null || gifView == null)
            return;

        if (gifDrawable.isPlaying()) {
            gifDrawable.pause();
            gifView.setOnClickListener(null);
            buttonFrame.setVisibility(View.VISIBLE);
        } else {
            buttonFrame.setVisibility(View.INVISIBLE);
            gifDrawable.start();
            gifView.setOnClickListener(playClickListener);
            previewImageView.setVisibility(View.GONE);
        }
    }

    public void onBind(@NonNull final BodyItem item) {
        // With no first media the holder clears its item, so taps are ignored, and only the bare
        // poster area and button are shown.
        if (item.getMedias() == null || item.getMedias().isEmpty() || item.getMedias().get(0) == null) {
            this.item = null;
            releaseGif();

            buttonFrame.setVisibility(View.VISIBLE);
            previewImageView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.GONE);
            return;
        }

        // Recycles the previous item's GIF before the new item is stored, so a reused view does
        // not show old content.
        releaseGif();
        buttonFrame.setVisibility(View.VISIBLE);

        this.item = item;
        final Media media = item.getMedias().get(0);

        previewImageView.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(media.getTitle()))
            descriptionView.setVisibility(View.GONE);
        else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(media.getTitle());
        }

        int w, h;
        final int previewType;
        // Sizes come from the hi-res values, then the poster values, then a fallback 3:2 box whose
        // height is maxWidth. For a maxWidth of 960 px the fallback is 1440 by 960 with
        // previewType 10, while known sizes use previewType 0.
        if (media.getHiresWidth() == 0 || media.getHiresHeight() == 0) {
            if (media.getPosterWidth() == 0 || media.getPosterHeight() == 0) {
                h = maxWidth;
                w = (int) (h / 2d * 3d);
                previewType = 10;
            } else {
                w = media.getPosterWidth();
                h = media.getPosterHeight();
                previewType = 0;
            }
        } else {
            w = media.getHiresWidth();
            h = media.getHiresHeight();
            previewType = 0;
        }

        int[] wh = DisplayUtils.getScaledDimension(w, h, maxWidth);
        // The preview's aspect ratio follows the scaled size; for example, 640 by 480 gives 1.333.
        final double ratio = wh[0] / (double) wh[1];
        ((ScaledImageView)previewImageView).setRatio(ratio);

        String posterUrl = media.getPosterUrl();
        // Without a poster URL, one is built from the media id, the scaled size and previewType.
        // With neither a URL nor an id, no image is requested.
        if (TextUtils.isEmpty(posterUrl) && !TextUtils.isEmpty(media.getId())) {
            posterUrl = ApiEngineHelper.getInstance().getImageUrlOfType(
                    ctx, media.getIssuer(), media.getId(), wh[1], wh[0], previewType, media.getEtag());
        }

        if (posterUrl != null)
            ImageLoader.getInstance().displayImage(posterUrl, previewImageView,
                    ImageLoaderHelper.getInstance().getConfigArticleImage());

        setupTypefaceSize();
        setupScheme();
    }

    /**
     * Even with no drawable, it still clears the view's image and click listener.
     */
    private void releaseGif() {
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
        gifView.setImageDrawable(null);
        gifView.setOnClickListener(null);
    }

    public void showPreview() {
        previewImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaded(String path) {
        try {
            // The constructor throws on a file it cannot read or decode; the error is printed,
            // gifDrawable is not assigned, and the null check below then returns early.
            gifDrawable = new GifDrawable(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (gifDrawable == null)
            return;

        visibilityChecker.setOnViewVisibilityListener(new VisibilityListener(this, gifDrawable));

        // Pausing first makes the following changePlayingState see the GIF as stopped and take the
        // start branch, which shows the GIF and hides the button.
        gifDrawable.pause();
        gifView.setImageDrawable(gifDrawable);

        changePlayingState();
    }

    @Override
    public void setupScheme() {
        descriptionView.setBackgroundColor(ThemeColors.mediaDescriptionBgColor(ctx, mTheme));
        descriptionView.setTextColor(ThemeColors.blackWhiteColor(ctx, mTheme));
    }

    @Override
    public void onFailed(String errorMessage) {

    }

    public final void setupTypefaceSize() {
        // The font size setting defaults to 100 and scales the article text dimension used for the
        // description.
        int n = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        float fontSize = ctx.getResources().getDimension(R.dimen.text_size_article_text);
        descriptionView.setTextSize(FontSizeUtil.scaleFontSize(n, fontSize));
    }
}
