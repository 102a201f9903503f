/*
 * Supplies ViewPager pages for a list of media items, optionally tied to a quiz. Media of type 50
 * or 20, or marked for hi-res, are built through a MediaViewHolder. Other media get an image page:
 * its picture is fetched by Universal Image Loader after a short delay, and a click opens the quiz
 * or an image viewer. setMedia replaces the lists, and since getItemPosition returns
 * POSITION_NONE, every page is rebuilt on notifyDataSetChanged. The page image size is fixed at
 * construction.
 */
package com;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.Media;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.MainThread;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;

public class MediaPagerAdapter2 extends PagerAdapter {
    /**
     * Backing list of pages: getCount is its size and positions index into it. Entries may be
     * null, which instantiateItem checks for.
     */
    public ArrayList<Media> mediaList = new ArrayList<>();
    /**
     * Body items passed on to MediaViewHolder and to the image viewer; replaced as a whole by
     * setMedia.
     */
    public ArrayList<IBodyItem> bodyItems = new ArrayList<>();

    public LayoutInflater inflater;

    public int itemWidth;
    public int itemHeight;
    /**
     * Set by the quiz overload of setMedia. When non-null, a click on an image page opens the quiz
     * instead of the viewer.
     */
    public Quiz quiz;

    public MediaPagerAdapter2(@NonNull final Context context, @Nullable final ArrayList<Media> mediaList) {
        inflater = LayoutInflater.from(context);


        // Width is 320dp in pixels. Height is a 16:9 band in landscape and square otherwise, with
        // integer division; for example, 960px wide gives 540px high in landscape.
        itemWidth = DisplayUtils.dpToPx(320);
        if (DisplayUtils.getOrientation(ru.belrolia.reader5.ui.gallery.utils.GalleryFragmentUtilKt.getActivity(context)) == Configuration.ORIENTATION_LANDSCAPE) {
            itemHeight = (itemWidth * 9) / 16;
        } else {
            itemHeight = itemWidth;
        }


        // A null list leaves the adapter empty until setMedia is called.
        if (mediaList != null) {
            this.mediaList.addAll(mediaList);
        }
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup collection, final int position) {
        // Theme setting, defaulting to 0, which selects the placeholder background color.
        final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        final View result;
        final Media media = mediaList.get(position);
        // Type 50, type 20 or the hi-res flag route the page through MediaViewHolder. Everything
        // else, including a null entry, gets the plain image page.
        if (media != null && (media.getType() == 50 || media.getType() == 20 || media.isUseHires())) {
            final View itemView = inflater.inflate(R.layout.item_first_media, collection, false);
            final MediaViewHolder holder = new MediaViewHolder(itemView);
            holder.bindMedia(media, bodyItems);
            result = holder.itemView;
            // The page is added at index 0 of the container; the ViewPager later matches it to the
            // returned object through isViewFromObject.
            collection.addView(result, 0);
        } else {
            result = inflater.inflate(R.layout.first_item_page_image, collection, false);
            final ImageView imageView = result.findViewById(R.id.item_first_news_enclosure_image_view);
            imageView.setBackgroundColor(ThemeColors.imagePlaceholderColor(imageView.getContext(), theme));

            String url = null;
            // A URL is built only for a non-null entry with an id. Otherwise the page keeps just
            // its placeholder color.
            if (media != null && !TextUtils.isEmpty(media.getId())) {
                url =
                        ApiEngineHelper.getInstance().getImageUrlOfType(imageView.getContext(), media.getIssuer(), media.getId(), itemHeight, itemWidth, 10, media.getEtag());
            }
            if (!TextUtils.isEmpty(url)) {
                // When automatic image loading is off, the disk cache is checked and the image is
                // shown only if the cached file already exists. When it is on, the image is always
                // requested.
                boolean isLoadingImage = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);
                boolean exists = false;
                final File imgFile = !isLoadingImage ? ImageLoader.getInstance().getDiskCache().get(url) : null;
                if (imgFile != null) {
                    exists = imgFile.exists();
                }
                if (isLoadingImage || exists) {
                    final String url_f = url;
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.getInstance().displayImage(url_f, imageView, ImageLoaderHelper.getInstance().getConfigArticleImage(), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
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
                                }

                                @Override
                                public void onLoadingStarted(final String imageUri, final View view) {
                                }

                                @Override
                                public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                }
                            });
                        }
                    };

                    // Loading is posted to the main handler with a 100 ms delay rather than
                    // started inline.
                    ReaderApp.getInstance().getMainHandler().postDelayed(runnable, 100);
                }
            }
            collection.addView(result, 0);
            result.setClickable(true);
            // Transition name is the position plus "_image", for example "3_image", so
            // shared-element transitions can find this image view.
            ViewCompat.setTransitionName(imageView, String.valueOf(position) + "_image");
            result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A quiz takes precedence over any media action.
                    if (quiz != null) {
                        ScreenUtils2.openQuiz(quiz);
                    } else if (media != null) {
                        // Type 10 media opens the image viewer, which receives the entry re-read
                        // from the current list at this position.
                        if (media.getType() == 10) {
                            final Media currentMedia = mediaList.get(position);
                            ru.belrolia.reader5.ui.gallery.utils.GalleryFragmentUtilKt.showImageViewerFragment(imageView, currentMedia, bodyItems);
                        } else if (media.getType() != 50 && media.getType() != 60
                                || TextUtils.isEmpty(media.getSourceUrl())) {
                            media.getType();
                        }
                    }
                }
            });
        }
        return result;
    }

    @MainThread
    public void setMedia(final Quiz quiz, final ArrayList<IBodyItem> bodyItems) {
        // Wraps the quiz cover as a single-page list. The quiz is stored before the rebuild so the
        // new page's click opens it.
        this.quiz = quiz;
        final ArrayList<Media> mediaList = new ArrayList<>();
        mediaList.add(quiz.getCover());
        setMedia(mediaList, bodyItems);
    }

    @MainThread
    public void setMedia(final ArrayList<Media> mediaList, final ArrayList<IBodyItem> bodyItems) {
        // Copies into the adapter's own lists, so both arguments must be non-null, then triggers a
        // rebuild of all pages.
        this.mediaList.clear();
        this.mediaList.addAll(mediaList);
        this.bodyItems.clear();
        this.bodyItems.addAll(bodyItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE: pages are always recreated on data change
        return -2;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup collection, final int position, @NonNull final Object view) {
        // The object returned by instantiateItem is the page view itself, so it is removed
        // directly.
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
        // Pages are keyed by their own view, matching what instantiateItem returns.
        return view.equals(object);
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    /**
     * No page state is restored; saveState returns null, so nothing is kept across recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
