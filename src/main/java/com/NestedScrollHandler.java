/*
 * Extends NestedScrollingParent with overloads that take an input type, so a parent can tell touch
 * scrolling from non-touch scrolling such as a fling.
 */
package com;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent;

public interface NestedScrollHandler extends NestedScrollingParent {

    void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type);

    boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type);

    void onStopNestedScroll(@NonNull View target, int type);

    /**
     * Implementations write the pixels they take into consumed[0] and consumed[1] before the child
     * scrolls the rest.
     */
    void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type);
}
