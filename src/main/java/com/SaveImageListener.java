/*
 * Handles the end of an image load started elsewhere: on success it writes the bitmap into the
 * device's image collection, named after the last path segment of the URI, and on failure it
 * checks connectivity. Either way it posts one ImageSaveEvent whose code the receiver reads.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;
import ru.belrolia.reader4.ReaderApp;

/**
 * Saves a loaded gallery image to the device's pictures and posts the outcome as an
 * ImageSaveEvent: 1 saved, 2 no connection, 3 failed.
 */
public class SaveImageListener extends SimpleImageLoadingListener {

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Starts as 3 (failed) and becomes 1 only when insertImage returns a URI string, so a null
        // result or a logged exception still posts 3.
        int result = 3;
        try {
            Context context = ReaderApp.getInstance();
            // The name is the text after the last '/', so "a/b.jpg" gives "b.jpg". With no slash,
            // lastIndexOf gives -1 and the whole URI is used.
            String name = imageUri.substring(imageUri.lastIndexOf('/') + 1);
            String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), loadedImage, name, name);
            if (saved != null) {
                result = 1;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        EventBus.getDefault().post(new ImageSaveEvent(result));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load reads as 2 when no network is connected and as 3 otherwise.
        EventBus.getDefault().post(new ImageSaveEvent(isOnline() ? 3 : 2));
    }

    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) ReaderApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
