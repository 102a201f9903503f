package com;

/**
 * Told when a watched view first shows on screen and when its window hides it
 * (see VisibilityCheckerView and AdCheckerView).
 */
public interface ViewVisibilityListener {

    void onVisibleView();

    void onInvisibleView();
}
