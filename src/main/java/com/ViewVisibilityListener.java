package com;

/**
 * Told by a visibility checker view when it comes on screen and when it leaves it.
 */
public interface ViewVisibilityListener {

    void onVisibleView();

    void onInvisibleView();
}
