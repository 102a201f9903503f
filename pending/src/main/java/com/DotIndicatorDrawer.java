/*
 * Draws a two-circle indicator: a background dot at the given point in the unselected color, then
 * an overlay dot in the selected color whose position and radius come from a ValueRange indicator,
 * with its axes chosen by orientation.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.rd.draw.data.Orientation;
import androidx.annotation.NonNull;

public class DotIndicatorDrawer extends BaseIndicatorRenderer {

    public DotIndicatorDrawer(@NonNull Paint paint, @NonNull IndicatorAttributes indicatorAttributes) {
        super(paint, indicatorAttributes);
    }

    public void draw(@NonNull Canvas canvas, @NonNull Indicator indicator, int x, int y) {
        // Any other Indicator type draws nothing, not even the background dot.
        if (indicator instanceof ValueRange) {
            ValueRange value = (ValueRange) indicator;
            int unselectedColor = this.attributes.getUnselectedColor();
            int selectedColor = this.attributes.getSelectedColor();
            float radius = this.attributes.getRadius();
            this.paint.setColor(unselectedColor);
            canvas.drawCircle((float) x, (float) y, radius, this.paint);
            this.paint.setColor(selectedColor);
            // HORIZONTAL takes getCount as x and getMinValue as y, otherwise the two swap;
            // getMaxValue is the overlay radius either way. The shared paint stays set to the
            // selected color after the call.
            if (this.attributes.getOrientation() == Orientation.HORIZONTAL) {
                canvas.drawCircle((float) value.getCount(), (float) value.getMinValue(), (float) value.getMaxValue(), this.paint);
            } else {
                canvas.drawCircle((float) value.getMinValue(), (float) value.getCount(), (float) value.getMaxValue(), this.paint);
            }
        }
    }
}
