/*
 * Holds a tag and an optional URL for a request listener, and gives success and error callbacks
 * that do nothing, so subclasses override only the callbacks they need.
 */
package ru.belrolia.reader4.relap.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseRelapRequestListenerImpl implements RelapRequestListener {

    @NonNull
    private final String mTag;
    @Nullable
    private String mUrl = null;

    public BaseRelapRequestListenerImpl(@NonNull String tag) {
        mTag = tag;
    }

    public BaseRelapRequestListenerImpl(@NonNull String tag, @NonNull String url) {
        mTag = tag;
        mUrl = url;
    }

    public void setUrl(@NonNull String url) {
        mUrl = url;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String textError) {
    }
}
