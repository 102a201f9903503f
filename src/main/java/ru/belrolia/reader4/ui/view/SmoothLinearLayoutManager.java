/*
 * A LinearLayoutManager whose smoothScrollToPosition runs its own LinearSmoothScroller with a
 * fixed, density-scaled speed and a shorter slowdown. The context from construction is kept
 * because the scroller needs one to be built. The scroller asks this manager for the scroll
 * direction, so it scrolls the right way for either orientation and for reversed layouts.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager {
    /**
     * Sets how many milliseconds each pixel takes once divided by the screen's densityDpi; larger
     * values scroll more slowly.
     */
    public static final float SCROLL_SPEED_FACTOR = 5000f;

    public Context context;

    public SmoothLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public SmoothLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The default scroller started here is replaced by the custom one handed to
        // startSmoothScroll below.
        super.smoothScrollToPosition(recyclerView, state, position);

        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 480 dpi this gives 5000 / 480, about 10.4 ms per pixel, so the same distance
                // in dp takes about the same time on any density.
                return SCROLL_SPEED_FACTOR / displayMetrics.densityDpi;
            }

            @Override
            public int calculateTimeForDeceleration(int dx) {
                // The slowdown time is the plain scrolling time divided by 1.3 and rounded up,
                // e.g. 130 ms becomes 100 ms.
                return (int) Math.ceil(calculateTimeForScrolling(dx) / 1.3);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Points toward the target along the layout manager's orientation.
                return SmoothLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
