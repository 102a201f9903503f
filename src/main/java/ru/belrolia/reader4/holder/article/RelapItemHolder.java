/*
 * Shows one recommended article or ad in an article body list: the title, an ad label, the image,
 * bottom padding, theme colors and font size. onBind stores the item in mData, and the image click
 * listener reads mData, so a tap always acts on the last bound item. Tapping an ad opens its URL
 * in a browser. Tapping an article reports the click and hands a LinkedArticleItem to the host
 * activity. The image is loaded when image loading is enabled, when it is already in the disk
 * cache, or whenever the item is an ad.
 */
package ru.belrolia.reader4.holder.article;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrowserLauncher;
import com.ThemeColors;
import com.FontSizeUtil;
import com.ArticleLinkListener;
import ru.belrolia.reader5.util.TypefaceHelperKt;
import androidx.annotation.NonNull;
import ru.belrolia.reader5.ui.gallery.utils.GalleryFragmentUtilKt;
import com.BaseBodyViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.BaseSimilarRelapItem;
import ru.belrolia.reader4.data.article.body.LinkedArticleItem;
import ru.belrolia.reader4.data.article.body.RelapAdsItem;
import ru.belrolia.reader4.data.article.body.RelapArticleItem;
import ru.belrolia.reader4.relap.RelapWrap;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class RelapItemHolder extends BaseBodyViewHolder {

    private final TextView ads;

    private final TextView description;
    private final ImageView image;

    private BaseSimilarRelapItem mData;

    private final View bottomPadding;

    /**
     * Child views are looked up once here. One listener is installed for the holder's whole life;
     * it reads mData when tapped, not when created.
     */
    public RelapItemHolder(View itemView) {
        super(itemView);
        ads = (TextView) itemView.findViewById(R.id.item_body_relap_ads_text_view);
        ads.setTypeface(TypefaceHelperKt.regular());
        bottomPadding = itemView.findViewById(R.id.item_body_relap_bottom_padding_view);
        description = (TextView) itemView.findViewById(R.id.item_body_relap_description_text_view);
        description.setTypeface(TypefaceHelperKt.bold());
        image = (ImageView) itemView.findViewById(R.id.item_body_relap_image_view);
        image.setClickable(true);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before the first onBind are ignored, since no item is known yet.
                if (mData == null) return;
                final boolean isAds = mData instanceof RelapAdsItem;
                if (isAds) {
                    // Click and hit are recorded only when the browser launch reports success, so
                    // a failed open is not counted.
                    if (BrowserLauncher.openUrl(itemView.getContext(), mData.getSimilarArticle().getSimilarUrl())) {
                        RelapWrap.registerClick(mData.getSimilarArticle(), mData.getSimilarArticle().getParentUrl());
                        RelapWrap.registerHit(mData.getSimilarArticle(), mData.getSimilarArticle().getParentUrl());
                    }
                } else {
                    // The host activity is found from the view context and is used as the
                    // ArticleLinkListener below.
                    Object listener = GalleryFragmentUtilKt.getActivity(itemView.getContext());
                    // An article is opened only when both its article id and its URL are
                    // non-empty. Any other non-ad item makes the tap do nothing.
                    if ((mData instanceof RelapArticleItem)
                            && !TextUtils.isEmpty(mData.getSimilarArticle().getArticleId())
                            && !TextUtils.isEmpty(mData.getSimilarArticle().getSimilarUrl())) {
                        RelapWrap.registerClick(mData.getSimilarArticle(), mData.getSimilarArticle().getParentUrl());
                        RelapWrap.registerHit(mData.getSimilarArticle(), mData.getSimilarArticle().getParentUrl());
                        // The recommendation's id, URL and title go into a link item with a fixed
                        // issuer string, so the listener can open it like an in-body link.
                        LinkedArticleItem linkedArticleItem = new LinkedArticleItem();
                        linkedArticleItem.setId(mData.getSimilarArticle().getArticleId());
                        linkedArticleItem.setIssuer("rian");
                        linkedArticleItem.setUrl(mData.getSimilarArticle().getSimilarUrl());
                        linkedArticleItem.setTitle(mData.getSimilarArticle().getTitle());
                        // The article is marked as opened only when the link item reports a
                        // non-empty linked article id.
                        if (!TextUtils.isEmpty(linkedArticleItem.getLinkedArticleId())) {
                            ApiEngineHelper.getInstance().setArticleAsOpened(ReaderApp.getInstance(), linkedArticleItem.getLinkedArticleId());
                        }
                        ((ArticleLinkListener) listener).selected(linkedArticleItem);
                    }
                }
            }
        });
    }

    /**
     * Reads the font scale setting, 100 when unset, and scales the title dimension for the
     * description and the date-time dimension for the ad label.
     */
    private void setupTypefaceSize() {
        int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        float currentSize = FontSizeUtil.scaleFontSize(fontSize, ctx.getResources().getDimension(R.dimen.text_size_news_title));
        description.setTextSize(currentSize);
        currentSize = FontSizeUtil.scaleFontSize(fontSize, ctx.getResources().getDimension(R.dimen.text_size_news_date_time));
        ads.setTextSize(currentSize);
    }

    /**
     * Relap reporting runs only when the item differs from the one already held, by equals. A
     * rebind of an equal item therefore reports nothing. registerView fires only for the first
     * item of the group; registerItemVisible fires for each new item.
     */
    public void onBind(@NonNull BaseSimilarRelapItem data) {
        if (mData == null || !mData.equals(data)) {
            if (data.isTheFirstOne()) {
                RelapWrap.registerView(data.getSimilarArticle(), data.getSimilarArticle().getParentUrl());
            }
            RelapWrap.registerItemVisible(data.getSimilarArticle(), data.getSimilarArticle().getParentUrl());
        }

        // mData is replaced only after the comparison above, because that comparison needs the
        // previous item.
        mData = data;

        // Extra bottom padding appears only under the last item of the group.
        if (mData.isTheLastOne()) {
            bottomPadding.setVisibility(View.VISIBLE);
        } else {
            bottomPadding.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mData.getSimilarArticle().getTitle())) {
            description.setVisibility(View.VISIBLE);
            description.setText(mData.getSimilarArticle().getTitle());
        } else {
            // An empty title clears the text but leaves the view's visibility as it was.
            description.setText("");
        }

        if (mData instanceof RelapAdsItem) {
            ads.setVisibility(View.VISIBLE);
        } else {
            ads.setVisibility(View.GONE);
        }

        // Theme and font size are applied again on each bind.
        setupScheme();
        setupTypefaceSize();
        final boolean isAds = mData instanceof RelapAdsItem;

        // Setup ratio
        ScaledImageView scaledImageView = (ScaledImageView) image;
        scaledImageView.setRatio(1.5);

        // Image loading is on by default. When it is off, the disk cache is checked. For example,
        // with the setting off and the file present, isCached is true and the image is still
        // displayed.
        final boolean isLoadImage = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);
        final boolean isCached;
        if (!isLoadImage) {
            File imageFile = ImageLoader.getInstance().getDiskCache().get(mData.getSimilarArticle().getImageUrl());
            isCached = (imageFile != null) && (imageFile.exists());
            new StringBuilder().append("Image cached:").append(isCached).append(", url:").append(mData.getSimilarArticle().getImageUrl());
        } else {
            isCached = false;
        }

        // Ads always load their image, whatever the setting, and they use the full-image options
        // instead of the article-image options.
        if (isAds || isLoadImage || isCached) {
            DisplayImageOptions options = ImageLoaderHelper.getInstance().getConfigArticleImage();
            if (isAds) options = ImageLoaderHelper.getInstance().getConfigFullImage();
            ImageLoader.getInstance().displayImage(mData.getSimilarArticle().getImageUrl(), image, options);
        }
    }

    /**
     * Colors come from mTheme: one for the image background and one for the whole row.
     */
    @Override
    public void setupScheme() {
        image.setBackgroundColor(ThemeColors.mediaDescriptionBackgroundColor(ctx, mTheme));
        itemView.setBackgroundColor(ThemeColors.newsBgColor(ctx, mTheme));
    }
}
