/*
 * Pager adapter that shows a horizontal strip of recommended article cards. instantiateItem
 * inflates each page from the article at that position: its title, a media-type icon, the first
 * author with an avatar, and a cover image. These are styled from the stored theme, font-size and
 * image-loading settings read through ApiEngineHelper. The inflated view is itself the page key,
 * which isViewFromObject compares and destroyItem removes. Tapping a card posts an OpenArticles
 * event for that card's id. Phones show two half-width pages at once, and tablets show one
 * full-width page.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.Author;
import ru.belrolia.reader4.data.article.IArticle;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.event.feed.OpenArticles;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class RecommendedNewsPagerAdapter extends PagerAdapter
{
    public LayoutInflater inflater;
    public ArrayList<IArticle> articles = new ArrayList<>();
    public ArrayList<IBodyItem> bodyItems = new ArrayList<>();
    public ArrayList<IArticle> articleList;
    public int screenWidth;
    public int cardWidth;

    /**
     * The given articles are copied into this adapter's own list, so later changes to the caller's
     * list do not change the pages.
     */
    public RecommendedNewsPagerAdapter(@NonNull Context context, @NonNull ArrayList<IArticle> articles)
    {
        inflater = LayoutInflater.from(context);
        screenWidth = DisplayUtils.dpToPx(320);
        // Two thirds of the 320 dp width: for example, 960 px gives 640 px.
        cardWidth = (int) (screenWidth * 0.6666666666666666);
        this.articles.addAll(articles);
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull  Object o) {
        // This works because instantiateItem returns the page view itself as its key.
        return view.equals(o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, int position)
    {
        ScaledImageView enclosureView;
        ImageView iconArticleMediaView;
        TextView titleValueTextView;
        View authorGroupView;
        TextView authorValueTextView;
        ImageView authorImageTextView;

        // The view is inflated without being attached; it is added to the container further down,
        // at index 0.
        View view = inflater.inflate(R.layout.item_recommended_news, container, false);

        enclosureView = view.findViewById(R.id.item_recommended_news_enclosure_scaled_image_view);
        // On phones the cover gets 6 dp side margins, while tablets keep the margins from the
        // layout.
        if (!DisplayUtils.isTablet())
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) enclosureView.getLayoutParams();
            params.rightMargin = params.leftMargin = DisplayUtils.dpToPx(6);
            enclosureView.setLayoutParams(params);
        }

        enclosureView.setRatio(1.5);
        iconArticleMediaView = view.findViewById(R.id.item_recommended_news_media_article_icon);
        titleValueTextView = view.findViewById(R.id.item_recommended_news_title_value_text_view);
        titleValueTextView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        titleValueTextView.setTextColor(Color.WHITE);
        authorGroupView = view.findViewById(R.id.item_recommended_news_author_group_view);
        authorValueTextView = view.findViewById(R.id.item_recommended_news_author_value_text_view);
        authorValueTextView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        authorValueTextView.setTextColor(Color.WHITE);
        authorImageTextView = view.findViewById(R.id.item_recommended_news_author_image_view);
        int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        // The cover background shows a theme-dependent placeholder colour until an image is drawn
        // over it; the theme defaults to 0 when the setting is unset.
        enclosureView.setBackgroundColor(ThemeColors.imagePlaceholderColor(view.getContext(), theme));

        // Every item must be an ArticleShort, or this cast throws.
        final ArticleShort article = (ArticleShort) articles.get(position);

        // The stored font-size setting, which defaults to 100, scales the title dimension, and
        // that dimension differs between phone and tablet.
        int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        if (!DisplayUtils.isTablet())
        {
            titleValueTextView.setTextSize(FontSizeUtil.scaleFontSize(fontSize,
            container.getContext().getResources().getDimension(R.dimen.text_size_news_title)));
        }
        else
        {
            titleValueTextView.setTextSize(FontSizeUtil.scaleFontSize(fontSize,
            container.getContext().getResources().getDimension(R.dimen.text_size_news_title_tablet)));
        }

        if (TextUtils.isEmpty(article.getTitle()))
            titleValueTextView.setText("");
        else
            titleValueTextView.setText(article.getTitle());

        String type = article.getType();

        // load icon
        new TypeIconTask(iconArticleMediaView, type, true).run();

        //Authors
        Author author = null;
        ArrayList<Author> authors = article.getAuthors();

        // Only the first author is shown; with a null or empty author list the whole author group
        // is hidden below.
        if (authors != null && !article.getAuthors().isEmpty())
            author = article.getAuthors().get(0);

        // When image loading is switched off, images are still shown if the disk cache already
        // holds them.
        boolean loadImage = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);

        if (author != null) {
            authorGroupView.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(author.getName()))
                authorValueTextView.setText("");
            else
            {
                authorValueTextView.setText(author.getName());
                // The author text size is set only when a name is present; an empty name keeps the
                // layout's size.
                authorValueTextView.setTextSize(FontSizeUtil.scaleFontSize(fontSize,
                    container.getContext().getResources().getDimension(R.dimen.text_size_news_announce)));
            }
            String posterUrl = (author.getAvatar() != null) ? author.getAvatar().getPosterUrl() : null;
            // With no avatar or an empty poster URL, the placeholder drawable is shown as the
            // image and nothing is loaded.
            if (TextUtils.isEmpty(posterUrl))
            {
                authorImageTextView.setBackground(null);
                authorImageTextView.setImageResource(R.drawable.ic_author_placeholder);
                authorImageTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                boolean cached = false;
                if (!loadImage) {
                    File imgFile = ImageLoader.getInstance().getDiskCache().get(posterUrl);
                    if (imgFile != null)
                        cached = imgFile.exists();
                    StringBuilder builder = new StringBuilder();
                    builder.append("Image cached:").append(cached).append(", url:").append(posterUrl);
                }
                if (loadImage || cached)
                {
                    authorImageTextView.setVisibility(View.VISIBLE);
                    // The placeholder stays behind the avatar as background while ImageLoader
                    // fetches it.
                    authorImageTextView.setBackgroundResource(R.drawable.ic_author_placeholder);

                    ImageLoader.getInstance().displayImage(
                        posterUrl,
                        authorImageTextView,
                        ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage());
                }
                else
                {
                    // With loading switched off and nothing in the disk cache, the placeholder is
                    // shown instead of loading the avatar.
                    authorImageTextView.setBackground(null);
                    authorImageTextView.setImageResource(R.drawable.ic_author_placeholder);
                    authorImageTextView.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            authorGroupView.setVisibility(View.GONE);
        }

        String imageUrl = (article.getCover() != null) ? article.getCover().getPosterUrl() : null;

        // Without a cover URL the enclosure keeps only its placeholder colour.
        if (!TextUtils.isEmpty(imageUrl))
        {
            boolean cached = false;
            if (!loadImage)
            {
                File imgFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
                if (imgFile != null)
                    cached = imgFile.exists();
                StringBuilder builder = new StringBuilder();
                builder.append("Image cached:").append(cached).append(", url:").append(imageUrl);
            }
            if (loadImage || cached)
            {
                String finalImageUrl = imageUrl;

                // The cover load is posted to the main handler 100 ms later, so it runs after this
                // method has already added the view to the container.
                ReaderApp.getInstance().getMainHandler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ImageLoader.getInstance().displayImage(
                        finalImageUrl,
                        enclosureView,
                        ImageLoaderHelper.getInstance().getConfigArticleImage(),
                        new SimpleImageLoadingListener()
                        {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                String message = null;
                                switch (failReason.getType()) {
                                case IO_ERROR:
                                    message = "Input/Output error";
                                    break;
                                case DECODING_ERROR:
                                    message = "Image can't be decoded";
                                    break;
                                case NETWORK_DENIED:
                                    message = "Downloads are denied";
                                    break;
                                case OUT_OF_MEMORY:
                                    message = "Out Of Memory error";
                                    break;
                                case UNKNOWN:
                                    message = "Unknown error";
                                    break;
                                }
                                StringBuilder builder = new StringBuilder();
                                builder.append(message).append(",url:").append(imageUri);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                            {
                                StringBuilder builder = new StringBuilder();
                                builder.append("onLoadingCompletem, view h:")
                                .append(view.getHeight())
                                .append(", w:")
                                .append(view.getWidth())
                                .append(" aspect:")
                                .append((double) view.getWidth() / view.getHeight())
                                .append(" bmp: h:")
                                .append(loadedImage.getHeight())
                                .append(" w:")
                                .append(loadedImage.getWidth())
                                .append(", url:")
                                .append(imageUri);
                                // Invalidating and re-laying out the view makes the scaled image
                                // view measure again with the loaded bitmap.
                                view.invalidate();
                                view.requestLayout();
                            }
                        });
                    }
                }, 100);
            }
        }

        container.addView(view, 0);

        view.setClickable(true);

        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if ( article == null)
                    return;

                StringBuilder builder= new StringBuilder();
                builder.append("onClick - id:").append(article.getId()).append(", title:").append(article.getTitle());

                String articleId = article.getId();
                // A card whose article has no id does nothing when tapped.
                if (TextUtils.isEmpty(articleId))
                    return;

                new OpenArticles(articleId).post();
            }
        });
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages instead of
        // keeping the existing ones.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        // Phones fit two cards side by side at half width; tablets show one card per page.
        return DisplayUtils.isTablet() ? 1.0f : 0.5f;
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so restoreState has nothing to restore.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
