/*
 * Sets only the top inset, and only for the first spanCount adapter positions, so the grid opens
 * below a gap while every other offset stays as RecyclerView passed it in.
 */
package com;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given space (px) above the first row of a grid of spanCount columns.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public GridSpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed reports -1 and is skipped; with spanCount 3, positions 0, 1 and 2
        // get the gap.
        if (position >= 0 && position < spanCount) {
            outRect.top = space;
        }
    }
}
