package com;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.u2beu2c6u2c6u2c6u2be;

/**
 * Helper class for a layout manager to abstract horizontal or vertical
 * completely. Vertical and horizontal actions / calculations are generally
 * applied the same way, so the layout code can be written once for both
 * orientations.
 */
public abstract class OrientationHelper {

    /**
     * Orientation value that makes create() build the helper that works along the x axis.
     */
    public static final int HORIZONTAL = 0;

    /**
     * Orientation value that makes create() build the helper that works along the y axis.
     */
    public static final int VERTICAL = 1;

    /**
     * Marks lastTotalSpace as not yet saved. getTotalSpaceChange() reports 0 while it holds this
     * value.
     */
    public static final int INVALID_VALUE = Integer.MIN_VALUE;

    /**
     * Every position, size and padding below is read from this manager, so one helper serves only
     * the manager it was created with.
     */
    public final u2beu2c6u2c6u2c6u2be layoutManager;

    /**
     * Starts unsaved so the first getTotalSpaceChange() before any saveTotalSpace() is 0, not a
     * bogus difference.
     */
    public int lastTotalSpace = INVALID_VALUE;

    public OrientationHelper(u2beu2c6u2c6u2c6u2be layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * @param layoutManager LayoutManager to attach to.
     * @param orientation {@link #HORIZONTAL} or {@link #VERTICAL}.
     * @return A new OrientationHelper
     */
    public static OrientationHelper create(u2beu2c6u2c6u2c6u2be layoutManager, int orientation) {
        // Any value other than HORIZONTAL or VERTICAL falls through to the exception.
        switch (orientation) {
            case HORIZONTAL:
                return createHorizontalHelper(layoutManager);
            case VERTICAL:
                return createVerticalHelper(layoutManager);
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    /**
     * Returns the start of the view including its decoration and, depending on the
     * layout manager, its margin.
     *
     * @param view The view element to check
     *
     * @return The first pixel of the element
     *
     * @see #getDecoratedEnd(android.view.View)
     */
    public abstract int getDecoratedStart(View view);

    /**
     * Returns the end of the view including its decoration and, depending on the
     * layout manager, its margin.
     *
     * @param view The view element to check
     *
     * @return The last pixel of the element
     *
     * @see #getDecoratedStart(android.view.View)
     */
    public abstract int getDecoratedEnd(View view);

    /**
     * Returns the space occupied by this <code>View</code> in the current orientation including
     * decorations and, depending on the layout manager, margins.
     *
     * @param view The view element to check
     *
     * @return Total space occupied by this view
     *
     * @see #getDecoratedMeasurementInOther(View)
     */
    public abstract int getDecoratedMeasurement(View view);

    /**
     * Returns the space occupied by this <code>View</code> in the perpendicular orientation
     * including decorations and margins.
     *
     * @param view The view element to check
     *
     * @return Total space occupied by this view in the perpendicular orientation to the current
     * one
     *
     * @see #getDecoratedMeasurement(View)
     */
    public abstract int getDecoratedMeasurementInOther(View view);

    /**
     * Returns the start position of the layout after the start padding is added.
     *
     * @return The very first pixel we can draw.
     */
    public abstract int getStartPadding();

    /**
     * Returns the end position of the layout after the end padding is added.
     *
     * @return The end boundary for this layout.
     */
    public abstract int getEndAfterPadding();

    /**
     * Offsets all children's positions by the given amount.
     *
     * @param amount Value to add to each child's position
     */
    public abstract void offsetChildren(int amount);

    /**
     * Returns the full size of the layout manager in this orientation, padding included.
     *
     * @return Full size of the layout in this orientation
     */
    public abstract int getTotalSpace();

    /**
     * Offsets the child in this orientation.
     *
     * @param view   View to offset
     * @param offset offset amount
     */
    public abstract void offsetChild(View view, int offset);

    /**
     * Returns the padding at the end of the layout. For horizontal helper, this is the right
     * padding and for vertical helper, this is the bottom padding. This method does not check
     * whether the layout is RTL or not.
     *
     * @return The padding at the end of the layout.
     */
    public abstract int getEndPadding();

    /**
     * Returns the layout space of the LayoutManager without padding.
     *
     * @return The total size of the LayoutManager in the scroll orientation excluding paddings.
     */
    public abstract int getSpaceWithoutPadding();

    /**
     * Returns the difference in space without padding since the last
     * {@link #saveTotalSpace()}, or 0 if nothing was saved yet.
     */
    public int getTotalSpaceChange() {
        // Example: saved 1000 and now 1080 gives 80. A shrink to 900 gives -100.
        return INVALID_VALUE == lastTotalSpace ? 0 :
                getSpaceWithoutPadding() - lastTotalSpace;
    }

    /**
     * Remembers the current space without padding for {@link #getTotalSpaceChange()}.
     */
    public void saveTotalSpace() {
        // Overwrites any earlier saved value, so the next change is measured from this point.
        lastTotalSpace = getSpaceWithoutPadding();
    }

    /**
     * Maps start and end to left and right, and the measurement to width.
     */
    public static OrientationHelper createHorizontalHelper(u2beu2c6u2c6u2c6u2be layoutManager) {
        return new OrientationHelper(layoutManager) {
            @Override
            public int getDecoratedMeasurement(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // Margins are added only when ʿ() is false. Otherwise the decorated width alone is
                // returned.
                return layoutManager.ʿ() ?
                        layoutManager.getDecoratedMeasuredWidth(view) :
                        layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // The perpendicular size always includes margins, whatever ʿ() returns.
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                        + params.bottomMargin;
            }

            @Override
            public int getStartPadding() {
                return layoutManager.getPaddingLeft();
            }

            @Override
            public int getEndAfterPadding() {
                // Example: width 1080 with right padding 16 gives 1064.
                return layoutManager.getWidth() - layoutManager.getPaddingRight();
            }

            @Override
            public void offsetChildren(int amount) {
                layoutManager.offsetChildrenHorizontal(amount);
            }

            @Override
            public int getTotalSpace() {
                // Includes padding on both sides. Use getSpaceWithoutPadding() for the usable
                // span.
                return layoutManager.getWidth();
            }

            @Override
            public int getEndPadding() {
                return layoutManager.getPaddingRight();
            }

            @Override
            public int getDecoratedEnd(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // The margin lies past the decorated right edge, so it is added to reach the outer
                // end.
                return layoutManager.ʿ() ?
                        layoutManager.getDecoratedRight(view) :
                        layoutManager.getDecoratedRight(view) + params.rightMargin;
            }

            @Override
            public int getDecoratedStart(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // The margin lies before the decorated left edge, so it is subtracted to reach the
                // outer start.
                return layoutManager.ʿ() ?
                        layoutManager.getDecoratedLeft(view) :
                        layoutManager.getDecoratedLeft(view) - params.leftMargin;
            }

            @Override
            public int getSpaceWithoutPadding() {
                // Example: width 1080, left padding 16 and right padding 16 give 1048.
                return layoutManager.getWidth() - layoutManager.getPaddingLeft()
                        - layoutManager.getPaddingRight();
            }

            @Override
            public void offsetChild(View view, int offset) {
                // A positive offset moves only this view to the right.
                view.offsetLeftAndRight(offset);
            }
        };
    }

    /**
     * Vertical counterpart: start and end map to top and bottom, and the measurement maps to
     * height.
     */
    public static OrientationHelper createVerticalHelper(u2beu2c6u2c6u2c6u2be layoutManager) {
        return new OrientationHelper(layoutManager) {

            @Override
            public int getDecoratedMeasurement(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // As in the horizontal helper, top and bottom margins are added only when ʿ() is
                // false.
                return layoutManager.ʿ() ?
                        layoutManager.getDecoratedMeasuredHeight(view) :
                        layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // The perpendicular size always includes left and right margins.
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin
                        + params.rightMargin;
            }

            @Override
            public int getEndPadding() {
                return layoutManager.getPaddingBottom();
            }

            @Override
            public int getEndAfterPadding() {
                // Example: height 1920 with bottom padding 24 gives 1896.
                return layoutManager.getHeight() - layoutManager.getPaddingBottom();
            }

            @Override
            public void offsetChildren(int amount) {
                layoutManager.offsetChildrenVertical(amount);
            }

            @Override
            public int getTotalSpace() {
                return layoutManager.getHeight();
            }

            @Override
            public int getStartPadding() {
                return layoutManager.getPaddingTop();
            }

            @Override
            public int getDecoratedEnd(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                return layoutManager.ʿ() ?
                        layoutManager.getDecoratedBottom(view) :
                        layoutManager.getDecoratedBottom(view) + params.bottomMargin;
            }

            @Override
            public int getDecoratedStart(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // The top margin lies above the decorated top, so it is subtracted to reach the
                // outer start.
                return layoutManager.ʿ() ?
                        layoutManager.getDecoratedTop(view) :
                        layoutManager.getDecoratedTop(view) - params.topMargin;
            }

            @Override
            public int getSpaceWithoutPadding() {
                // Example: height 1920, top padding 24 and bottom padding 24 give 1872.
                return layoutManager.getHeight() - layoutManager.getPaddingTop()
                        - layoutManager.getPaddingBottom();
            }

            @Override
            public void offsetChild(View view, int offset) {
                // A positive offset moves only this view down.
                view.offsetTopAndBottom(offset);
            }
        };
    }
}
