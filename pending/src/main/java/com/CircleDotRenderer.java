/*
 * Draws indicator dots as stroked circles. Each dot's color, radius and stroke width come either
 * from the shared attributes or from the dot's DotState, depending on where the dot sits relative
 * to the selected, previous and next positions. One stroke Paint is reused for every dot and every
 * circle.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.NonNull;

public class CircleDotRenderer extends BaseIndicatorRenderer {

    /**
     * Reused for every dot: only its color and stroke width change between draws, while style
     * STROKE and anti-aliasing stay as set here.
     */
    public Paint strokePaint;

    public CircleDotRenderer(@NonNull Paint selectedIndicatorPaint, @NonNull IndicatorAttributes attributes) {
        super(selectedIndicatorPaint, attributes);
        this.strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }

    @Override
    public void drawDot(@NonNull Canvas canvas, @NonNull Indicator indicator, int position, int x, int y) {
        // Indicators that are not a DotState draw nothing.
        if (!(indicator instanceof DotState)) {
            return;
        }

        DotState dotState = ((DotState) indicator);
        int color = attributes.getNormalColor();
        float radius = attributes.getRadius();
        int strokeWidth = attributes.getStrokeWidth();

        int selectedPosition = attributes.getSelectedPosition();
        int previousPosition = attributes.getPreviousPosition();
        int nextPosition = attributes.getNextPosition();

        // In interactive mode the previous position takes the DotState normal values and the
        // selected position takes its selected values. Otherwise the selected position takes the
        // normal values and the next position the selected ones. Every other position keeps the
        // attribute values.
        if (attributes.isInteractive()) {
            if (position == previousPosition) {
                color = dotState.getColor();
                radius = dotState.getRadius();
                strokeWidth = dotState.getStrokeWidth();
            } else if (position == selectedPosition) {
                color = dotState.getSelectedColor();
                radius = dotState.getSelectedRadius();
                strokeWidth = dotState.getSelectedStrokeWidth();
            }
        } else if (position == selectedPosition) {
            color = dotState.getColor();
            radius = dotState.getRadius();
            strokeWidth = dotState.getStrokeWidth();
        } else if (position == nextPosition) {
            color = dotState.getSelectedColor();
            radius = dotState.getSelectedRadius();
            strokeWidth = dotState.getSelectedStrokeWidth();
        }

        // Both rings use the chosen color, and the first always uses the attribute radius and
        // stroke width. A dot that matches no position therefore gets the same circle drawn twice.
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(attributes.getStrokeWidth());
        canvas.drawCircle(x, y, attributes.getRadius(), strokePaint);

        strokePaint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(x, y, radius, strokePaint);
    }
}
