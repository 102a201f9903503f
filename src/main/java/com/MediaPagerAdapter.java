/*
 * Backs a ViewPager with one ImageView per item, built when the pager asks for a page and thrown
 * away when it drops it. setItems replaces the whole list and notifies the pager, and
 * instantiateItem reads the list by position, so the list should change only through setItems or
 * close. Each page loads its picture through the shared ImageLoader, and destroyItem cancels that
 * load before it removes the view.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import ru.belrolia.reader4.data.article.Media;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

/**
 * Pages of the photo gallery: one full-screen image per media item. A tap on a page posts a
 * VisibilityEvent, so the gallery shows or hides its controls.
 */
public class MediaPagerAdapter extends PagerAdapter {

    public final Fragment fragment;
    public final View container;
    /**
     * Held as Object, so instantiateItem leaves a non-Media entry as a blank page; setItems adds
     * only Media.
     */
    public final List<Object> items = new ArrayList<>();

    public MediaPagerAdapter(@NonNull Fragment fragment, @NonNull View container) {
        this.fragment = fragment;
        this.container = container;
    }

    public void setItems(List<Media> medias) {
        // A null list leaves the current pages as they are.
        if (medias != null) {
            items.clear();
            items.addAll(medias);
            notifyDataSetChanged();
        }
    }

    public Object getMedia(int position) {
        // An out-of-range position, such as -1 or the list size, gives null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int getItemIndex(Media media) {
        // Found with Media.equals; -1 when the media is not in the list.
        return items.indexOf(media);
    }

    /**
     * Called when the gallery's view goes away: drops the items the pages were built from.
     */
    public void close() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup parent, int position) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> EventBus.getDefault().post(new VisibilityEvent()));
        Object item = items.get(position);
        if (item instanceof Media) {
            Media media = (Media) item;
            // The poster wins when it is set; a null or empty poster url falls back to the
            // download url.
            String url = TextUtils.isEmpty(media.getPosterUrl()) ? media.getDownloadUrl() : media.getPosterUrl();
            // With neither url the page stays a blank ImageView that still answers taps.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderHelper.getInstance().getConfigFullImage());
            }
        }
        parent.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object object) {
        ImageView imageView = (ImageView) object;
        // Stops a load still running for this view, so a late image is not set on a page already
        // removed.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        parent.removeView(imageView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so the key and the view
        // are the same object.
        return view == object;
    }
}
