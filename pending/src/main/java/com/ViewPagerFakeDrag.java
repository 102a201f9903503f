package com;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.annotation.CheckResult;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.u2bc;

/**
 * Drives a fake drag on a {@link ViewPager2}: scrolls its {@link RecyclerView} directly and feeds
 * synthetic motion events to a {@link VelocityTracker} so the drag can end with a fling.
 */
public final class ViewPagerFakeDrag {
    public final ViewPager2 viewPager;
    public final u2bc fakeDragger;
    public final RecyclerView recyclerView;

    public int maximumFlingVelocity;
    /**
     * Created once by ensureVelocityTracker and reused afterwards. It is cleared at each beginDrag
     * so samples from an earlier drag do not affect the fling.
     */
    public VelocityTracker velocityTracker;

    /**
     * The drag accumulates in float pixels with the opposite sign of the distances passed to drag.
     * scrolledPixels holds the whole-pixel part already applied with scrollBy.
     */
    public float totalDragDistance;
    public int scrolledPixels;
    public long downTime;

    public ViewPagerFakeDrag(ViewPager2 viewPager, u2bc fakeDragger, RecyclerView recyclerView) {
        this.viewPager = viewPager;
        this.fakeDragger = fakeDragger;
        this.recyclerView = recyclerView;
    }

    public boolean isDraggable() {
        return fakeDragger.ʿ();
    }

    /**
     * Starts a fake drag; returns false when it cannot be started.
     */
    @CheckResult
    public boolean beginDrag() {
        if (fakeDragger.ʾ()) return false;
        scrolledPixels = 0;
        totalDragDistance = 0;

        downTime = SystemClock.uptimeMillis();

        ensureVelocityTracker();

        fakeDragger.ˉ();
        boolean wasSettling = !fakeDragger.ˆ();
        // Stopping the scroll before the down event makes the drag start from the list's current
        // position.
        if (wasSettling)
            recyclerView.stopScroll();

        // The down event at (0, 0) is the origin for the later ACTION_MOVE positions, which are
        // the raw totalDragDistance.
        addMotionEvent(downTime, MotionEvent.ACTION_DOWN, 0, 0);

        return true;
    }

    /**
     * Ends the fake drag and flings with the tracked velocity.
     */
    @CheckResult
    public boolean fling() {
        if (!fakeDragger.ʿ()) return false;
        fakeDragger.ˋ();
        VelocityTracker velocityTracker = this.velocityTracker;
        // A unit of 1000 gives pixels per second, capped at maximumFlingVelocity.
        velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);

        int xVelocity = (int) velocityTracker.getXVelocity();
        int yVelocity = (int) velocityTracker.getYVelocity();

        if (!recyclerView.fling(xVelocity, yVelocity)) {
            // the fling was not started, let the pager settle by itself
            viewPager.ᵎ();
        }

        return true;
    }

    /**
     * Scrolls the pager by the given distance during a fake drag.
     */
    @CheckResult
    public boolean drag(float dragDistance) {
        if (!fakeDragger.ʿ()) return false;

        totalDragDistance -= dragDistance;
        // scroll only by whole pixels and keep the remainder for the next call
        int dragDistancePx = Math.round(totalDragDistance - scrolledPixels);
        scrolledPixels += dragDistancePx;

        long time = SystemClock.uptimeMillis();
        boolean isHorizontal = viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL;
        int offsetX = isHorizontal ? dragDistancePx : 0;
        int offsetY = isHorizontal ? 0 : dragDistancePx;
        float x = isHorizontal ? totalDragDistance : 0;
        float y = isHorizontal ? 0 : totalDragDistance;
        recyclerView.scrollBy(offsetX, offsetY);

        addMotionEvent(time, MotionEvent.ACTION_MOVE, x, y);

        return true;
    }

    public final void addMotionEvent(long time, int action, float x, float y) {
        // All events share downTime so the tracker treats them as one gesture. The tracker keeps
        // only its own sample, so the event can be recycled immediately.
        MotionEvent ev = MotionEvent.obtain(downTime, time, action, x, y, 0);
        velocityTracker.addMovement(ev);
        ev.recycle();
    }

    public final void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
            ViewConfiguration configuration = ViewConfiguration.get(viewPager.getContext());
            maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        } else {
            velocityTracker.clear();
        }
    }
}
