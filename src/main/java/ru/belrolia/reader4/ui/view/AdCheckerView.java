/*
 * A marker view that reports through a ViewVisibilityListener once the window shows it and it
 * first appears on screen. When its window becomes visible it registers for global layout and
 * scroll changes. After each such event it asks getGlobalVisibleRect whether any part of it is on
 * screen. On the first yes it calls onVisibleView and unregisters both listeners. When the window
 * stops being visible it calls onInvisibleView and unregisters, so showing the window again starts
 * a new check.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ViewVisibilityListener;

public class AdCheckerView extends View implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {

    public static final String logTag = AdCheckerView.class.getSimpleName();

    /**
     * Reused as the output of every getGlobalVisibleRect call rather than allocated on each
     * callback.
     */
    public Rect visibleRect = new Rect();
    public ViewVisibilityListener visibilityListener;


    public AdCheckerView(Context context) {
        super(context);
    }

    public AdCheckerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdCheckerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnViewVisibilityListener(ViewVisibilityListener l) {
        visibilityListener = l;
    }

    @Override
    public void onGlobalLayout() {
        // getGlobalVisibleRect returns true only if some part of the view is within the visible
        // screen area, so a view scrolled fully off screen keeps waiting.
        if (getGlobalVisibleRect(visibleRect)) {
            // The message is built but never logged
            new StringBuilder().append("onGlobalLayout - view is visible: ").append(toString());
            if (visibilityListener != null) visibilityListener.onVisibleView();
            // Unregistering right after the callback makes each visible-window period report
            // onVisibleView at most once from this path.
            unregisterListeners();

        }
    }

    @Override
    public void onScrollChanged() {
        // Same test as onGlobalLayout; whichever event sees the view first fires the callback, and
        // unregistering stops the other from firing it again.
        if (getGlobalVisibleRect(visibleRect)) {
            new StringBuilder().append("onScrollChanged - view is visible: ").append(toString());
            if (visibilityListener != null) visibilityListener.onVisibleView();
            unregisterListeners();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // Listeners are added only while the window is visible, so nothing is checked while
            // the view is hidden.
            getViewTreeObserver().addOnScrollChangedListener(this);
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        } else {
            // onInvisibleView is called on every non-visible window change, even if onVisibleView
            // was never sent.
            if (visibilityListener != null) visibilityListener.onInvisibleView();
            unregisterListeners();
        }
    }

    public final void unregisterListeners() {
        this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.getViewTreeObserver().removeOnScrollChangedListener(this);
    }
}
