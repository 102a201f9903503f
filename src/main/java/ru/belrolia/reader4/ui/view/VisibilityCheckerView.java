/*
 * A marker view that tells a ViewVisibilityListener when its window is shown and it first appears
 * on screen. When the window becomes visible it registers for layout and scroll events. At each
 * event it checks getGlobalVisibleRect, and on the first hit it calls onVisibleView and
 * unregisters both listeners. If the window stops being visible it calls onInvisibleView and
 * unregisters. release lets the owner remove the listeners at any time.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ViewVisibilityListener;

public class VisibilityCheckerView extends View implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {

    public static final String logTag = VisibilityCheckerView.class.getSimpleName();

    /**
     * Output buffer reused by every getGlobalVisibleRect check.
     */
    public Rect visibleRect = new Rect();
    public ViewVisibilityListener visibilityListener;


    public VisibilityCheckerView(Context context) {
        super(context);
    }

    public VisibilityCheckerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibilityCheckerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnViewVisibilityListener(ViewVisibilityListener l) {
        visibilityListener = l;
    }

    @Override
    public void onGlobalLayout() {
        // True once any part of the view lies in the visible screen area; otherwise the view keeps
        // listening.
        if (getGlobalVisibleRect(visibleRect)) {
            if (visibilityListener != null) visibilityListener.onVisibleView();
            // Removing both listeners makes this a one-shot report until the window is made
            // visible again.
            unregisterListeners();

        }
    }

    @Override
    public void onScrollChanged() {
        // Mirrors onGlobalLayout so a view scrolled into sight is caught even when no new layout
        // happens.
        if (getGlobalVisibleRect(visibleRect)) {
            if (visibilityListener != null) visibilityListener.onVisibleView();
            unregisterListeners();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // Registration happens here, not in a constructor, so checks run only while the window
            // is visible.
            getViewTreeObserver().addOnScrollChangedListener(this);
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        } else {
            // Sent on every transition to a non-visible window, whether or not onVisibleView was
            // reported before.
            if (visibilityListener != null) visibilityListener.onInvisibleView();
            unregisterListeners();
        }
    }

    public final void unregisterListeners() {
        this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.getViewTreeObserver().removeOnScrollChangedListener(this);
    }

    /**
     * Lets the owner stop the visibility checks before the view is removed or reused.
     */
    public void release() {
        unregisterListeners();
    }
}
