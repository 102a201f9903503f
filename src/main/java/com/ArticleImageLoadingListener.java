package com;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import ru.belrolia.reader5.holder.article.CornerType;
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener;

/**
 * Loading listener for the preview image of an article body block (of type intType): once the
 * image for url arrives, the ScaledImageView's ratio is fitted to it within imageHeight, as
 * ExternalImageLoadingListener does; width and height are the expected size (1 x 1 when unknown).
 */
public class ArticleImageLoadingListener implements ImageLoadingListener {

    public final int intType;
    public final ExternalImageLoadingListener sizer;

    public ArticleImageLoadingListener(String url, int imageHeight, int width, int height, int intType) {
        this.intType = intType;
        this.sizer = new ExternalImageLoadingListener(CornerType.NoneRounded, url, imageHeight, width, height, null);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        sizer.onLoadingStarted(imageUri, view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        sizer.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        sizer.onLoadingComplete(imageUri, view, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        sizer.onLoadingCancelled(imageUri, view);
    }
}
