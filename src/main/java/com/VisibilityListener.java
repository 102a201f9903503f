package com;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Plays a body GIF only while its row is on screen: leaving the screen pauses it through the
 * holder (which shows the play button again), coming back resumes it.
 */
public class VisibilityListener implements ViewVisibilityListener {

    private final ExternalGifBodyViewHolder holder;
    private final GifDrawable gifDrawable;

    public VisibilityListener(ExternalGifBodyViewHolder holder, GifDrawable gifDrawable) {
        this.holder = holder;
        this.gifDrawable = gifDrawable;
    }

    @Override
    public void onVisibleView() {
        if (!gifDrawable.isPlaying()) {
            holder.changePlayingState();
        }
    }

    @Override
    public void onInvisibleView() {
        if (gifDrawable.isPlaying()) {
            holder.changePlayingState();
        }
    }
}
