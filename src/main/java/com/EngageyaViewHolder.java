/*
 * Shows one recommendation card with a thumbnail, a title and an optional display name. A tap
 * opens the recommendation's click URL with an ACTION_VIEW intent. bindRecommendation does nothing
 * when handed a recommendation equal to the current one. Otherwise it sets the texts, starts an
 * asynchronous thumbnail load through Universal Image Loader, and reapplies theme colors and font
 * sizes. Font sizes are scaled from dimension resources once per holder and then cached in fields.
 */
package com;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.EngageyaRecommendation;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import androidx.annotation.NonNull;

public class EngageyaViewHolder extends BaseBodyViewHolder {

    public final ImageView thumbnailView;
    public final TextView titleView;
    public final TextView displayNameView;

    // Float.MIN_NORMAL marks a font size that has not been computed yet
    public float titleFontSize = Float.MIN_NORMAL;
    public float displayNameFontSize = Float.MIN_NORMAL;

    public final float titleTextSizeRes;
    public final float displayNameTextSizeRes;

    public final ImageLoadingListener imageLoadingListener;

    /**
     * This is the last bound recommendation. It stays null until the first bind, which the click
     * listener checks, and bindRecommendation compares against it to skip repeats.
     */
    public EngageyaRecommendation recommendation;

    public EngageyaViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendation != null && recommendation.getClickUrl() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http:" + recommendation.getClickUrl()));
                    // The activity starts only when something can handle the intent, and any
                    // exception from startActivity is swallowed, so a failed launch does nothing
                    // visible.
                    if (BrowserLauncher.canHandleIntent(ReaderApp.getInstance(), intent)) {
                        try {
                            itemView.getContext().startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });

        thumbnailView = (ImageView) itemView.findViewById(R.id.item_engageya_thumbnail_image_view);

        titleView = (TextView) itemView.findViewById(R.id.item_engageya_title_text_view);
        titleView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());

        displayNameView = (TextView) itemView.findViewById(R.id.item_engageya_displayname_text_view);
        displayNameView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.medium());

        titleTextSizeRes = itemView.getResources().getDimension(R.dimen.article_engageya_title_text_size);
        displayNameTextSizeRes = itemView.getResources().getDimension(R.dimen.article_engageya_display_name_text_size);

        // All four callbacks are empty; this single instance is passed with every thumbnail
        // request this holder makes.
        imageLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
        // Only the value 1 selects the _b_theme colors; any other value, including 0, selects the
        // _w_theme colors.
        if (mTheme == 1) {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.article_engageya_title_text_b_theme));
            displayNameView.setTextColor(itemView.getContext().getResources().getColor(R.color.article_engageya_displayname_text_b_theme));
        } else {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.article_engageya_title_text_w_theme));
            displayNameView.setTextColor(itemView.getContext().getResources().getColor(R.color.article_engageya_displayname_text_w_theme));
        }
    }

    public final void setupTypefaceSize() {
        int fontSizePercent = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        // Sizes are computed only while they still hold the sentinel. After the first bind, a
        // changed settings_font_size does not resize this holder.
        if (titleFontSize == Float.MIN_NORMAL)
            titleFontSize = FontSizeUtil.scaleFontSize(fontSizePercent, titleTextSizeRes);

        if (displayNameFontSize == Float.MIN_NORMAL)
            displayNameFontSize = FontSizeUtil.scaleFontSize(fontSizePercent, displayNameTextSizeRes);

        titleView.setTextSize(titleFontSize);
        displayNameView.setTextSize(displayNameFontSize);
    }

    public void bindRecommendation(@NonNull EngageyaRecommendation recommendation, int position) {
        // A repeat bind of an equal recommendation returns here, which also skips setupScheme and
        // setupTypefaceSize. A theme change is not applied until a different recommendation is
        // bound.
        if (recommendation.equals(this.recommendation))
            return;

        this.recommendation = recommendation;

        titleView.setText(recommendation.getTitle());

        // The name is hidden first and shown only when it is non-empty, so a recycled card never
        // keeps the previous card's name.
        displayNameView.setVisibility(View.GONE);
        if (recommendation.getDisplayName() != null && !recommendation.getDisplayName().isEmpty()) {
            displayNameView.setText(recommendation.getDisplayName());
            displayNameView.setVisibility(View.VISIBLE);
        }

        // The path is prefixed with "https:". A null path starts no load, so thumbnailView keeps
        // whatever image an earlier bind left in it.
        if (recommendation.getThumbnailPath() != null) {
            ImageLoader.getInstance().displayImage("https:" + recommendation.getThumbnailPath(), thumbnailView, ImageLoaderHelper.getInstance().getConfigNewItemListArticleImage(), imageLoadingListener);
        }

        setupScheme();
        setupTypefaceSize();
    }
}
