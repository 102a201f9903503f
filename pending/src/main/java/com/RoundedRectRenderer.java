/*
 * On API 17 and later, initStatic installs a shared helper in RoundRectDrawable that draws with
 * Canvas.drawRoundRect, using one radius for both x and y.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.RequiresApi;

@RequiresApi(17)
public class RoundedRectRenderer extends RoundedRectRendererBase {

    @Override
    public void initStatic() {
        RoundRectDrawable.roundRectHelper = new RoundRectDrawable.RoundRectHelper() {
            @Override
            public void drawRoundRect( Canvas canvas, RectF roundRect, float roundRadius, Paint paint) {
                canvas.drawRoundRect(roundRect, roundRadius, roundRadius, paint);
            }
        };
    }
}
