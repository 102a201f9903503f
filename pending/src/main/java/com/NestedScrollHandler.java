package com;

import android.view.View;

public interface NestedScrollHandler extends NestedScrollCallback {

    /**
     * type tells touch input apart from other input, with the same value in every call of one
     * scroll sequence.
     */
    void onNestedScroll(@NotNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedScrollAccepted(@NotNull View child, @NotNull View target, int axes, int type);

    boolean onStartNestedScroll(@NotNull View child, @NotNull View target, int axes, int type);

    void onStopNestedScroll(@NotNull View target, int type);

    /**
     * The handler writes the x and y amounts it took into consumed[0] and consumed[1].
     */
    void onNestedPreScroll(@NotNull View target, int dx, int dy, @NotNull int[] consumed, int type);
}
