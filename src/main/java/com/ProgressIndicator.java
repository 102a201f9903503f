/*
 * Draws a spinning arc as a view's background and keeps it moving by invalidating that view from
 * each draw. start clears the finishing flag and requests a redraw. stop sets the flag, after
 * which the next draw shows a full circle and schedules no further frames.
 */
package com;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.ColorRes;

public class ProgressIndicator extends Drawable {
    public final Interpolator interpolator;

    public final Paint paint;
    public View view;

    /**
     * Grows by 4 degrees on every frame and also serves as the arc's start angle.
     */
    public int angle = 0;
    public boolean finishing;
    public final RectF bounds;

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public ProgressIndicator(@NonNull View v) {
        this(v, R.color.white);
    }

    public ProgressIndicator(@NonNull View v, @ColorRes int resourceId) {
        // Defaults are 10dp of padding, a 155dp square and a 2dp stroke.
        this(v, resourceId, 10.0f, 155.0f, DisplayUtils.dpToPx(2.0f));
    }

    public ProgressIndicator(@NonNull View v, @ColorRes int resourceId, float padding, float size, float strokeWidth) {
        view = v;

        interpolator = new AccelerateDecelerateInterpolator();

        paint = new Paint();
        paint.setColor(ScreenUtils2.getColor(resourceId));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        padding = DisplayUtils.dpToPx(padding);
        size = DisplayUtils.dpToPx(size);

        // With the defaults, the arc's box runs from 10dp to 145dp on both axes, converted to
        // pixels by dpToPx.
        bounds = new RectF(padding, padding, size - padding, size - padding);

        v.setBackgroundDrawable(this);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (!finishing) {
            angle += 4;
        } else {
            // Fixing the angle at 180 gives an interpolator input of 1.0 and a full 360-degree
            // sweep.
            angle = 180;
        }

        // Folds angle into the range 0 to 180 so the sweep grows and then shrinks. At an angle of
        // 90 or 270 the input is 90, the interpolator gives 0.5 and the sweep is 180 degrees.
        float currentAngle = (float) (angle <= 180 ? angle : 360 - angle);
        float interpolation = interpolator.getInterpolation(currentAngle / 180.0F);
        float sweep = interpolation * 360.0F;

        canvas.drawArc(bounds, (float) angle, sweep, false, paint);

        if (!finishing) {
            // Requesting another draw here is what drives the animation; without it the arc would
            // stop after one frame.
            view.invalidate();
        }
    }

    public void start() {
        finishing = false;
        view.invalidate();
    }

    public void stop() {
        finishing = true;
    }
}
