/*
 * Callbacks for a swiped or dragged RecyclerView item: selection, cleanup, and two drawing hooks
 * that receive the item's dX and dY offsets.
 */
package com;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeDecorator {

    void onSelected(View view);

    void clearView(View view);

    void drawItem(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int action, boolean swipe);

    void drawOverItem(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int action, boolean swipe);
}
