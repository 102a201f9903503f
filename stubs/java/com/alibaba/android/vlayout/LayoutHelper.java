/*
 * Stand-in for vlayout's LayoutHelper (com.alibaba.android:vlayout, not served by Maven Central):
 * the base of the layout helpers (com/GridHelper, com/ColumnHelper), with the padding they are
 * given. The stand-in layout manager does not apply it.
 */
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {

    protected int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }
}
