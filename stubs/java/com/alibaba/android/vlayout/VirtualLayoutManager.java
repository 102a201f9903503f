/*
 * Stand-in for vlayout's VirtualLayoutManager (com.alibaba.android:vlayout, not served by Maven
 * Central): only the members the app calls. It lays the items out as a vertical list; the layout
 * helpers that vlayout places them by are kept by the stand-in adapter (com/VirtualLayoutAdapter)
 * but not applied.
 */
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VirtualLayoutManager extends LinearLayoutManager {

    private int recycleOffset;

    public VirtualLayoutManager(Context context) {
        super(context);
    }

    /** How far (px) beyond the visible area views are kept before they are recycled. */
    public void setRecycleOffset(int offset) {
        recycleOffset = offset;
    }

    /** Lays the items out again after they were replaced. */
    public void runAdjustLayout() {
        requestLayout();
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
