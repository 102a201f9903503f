/*
 * Hands a URL and a view to the Universal Image Loader singleton with the app's full-image
 * options, and folds its three end callbacks into two: completion calls onLoad, while failure and
 * cancellation both call onFailed. A null listener is allowed; the image is still loaded and
 * shown, and no one is told the outcome.
 */
package com;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

/**
 * Loads a full-size image into a view with the loader's full-image options and tells the listener
 * when it is shown or has failed (a cancelled load counts as failed).
 */
public final class ImageLoadHelper {
    /**
     * No instances: the class only offers the static loadImage.
     */
    private ImageLoadHelper() {
    }

    public interface ImageLoadListener {
        void onLoad();

        void onFailed();
    }

    /**
     * The listener is captured by the anonymous loader callback, so it stays referenced until the
     * load ends.
     */
    public static void loadImage(@Nullable String url, @NonNull ImageView view, @Nullable final ImageLoadListener listener) {
        ImageLoader.getInstance().displayImage(url, view, ImageLoaderHelper.getInstance().getConfigFullImage(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                        if (listener != null) {
                            listener.onLoad();
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }

                    // A cancelled load is reported as a failure, so callers need only handle two
                    // outcomes.
                    @Override
                    public void onLoadingCancelled(String imageUri, View v) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                });
    }
}
