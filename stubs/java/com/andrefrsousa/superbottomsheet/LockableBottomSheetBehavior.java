/*
 * Stand-in for SuperBottomSheet (com.andrefrsousa.superbottomsheet, not served by Maven Central):
 * a bottom sheet behavior that can be locked against dragging. A sheet shown always expanded is
 * locked unless isDontLock is set.
 */
package com.andrefrsousa.superbottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LockableBottomSheetBehavior extends BottomSheetBehavior<View> {

    private boolean locked = false;
    private boolean dontLock = false;

    public LockableBottomSheetBehavior() {
        super();
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLocked() {
        return locked && !dontLock;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isDontLock() {
        return dontLock;
    }

    /**
     * True keeps the sheet draggable even when it is locked.
     */
    public void setDontLock(boolean dontLock) {
        this.dontLock = dontLock;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent event) {
        return !isLocked() && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent event) {
        return !isLocked() && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return !isLocked() && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
