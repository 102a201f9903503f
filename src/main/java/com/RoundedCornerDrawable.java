/*
 * A GIF frame transform that draws the bitmap stretched to fill the current bounds, with rounded
 * corners when the radius is above zero. For rounded drawing it caches a BitmapShader whose matrix
 * maps the bitmap onto the bounds. Setting a different radius or new bounds clears the cache, and
 * the next onDraw rebuilds it. Until onBoundsChange has run, the bounds are empty and nothing
 * visible is drawn.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import pl.droidsonroids.gif.transforms.Transform;

public class RoundedCornerDrawable implements Transform
{
    /**
     * Never negative, because every write goes through setRadiusInternal.
     */
    public float radius;
    /**
     * Updated in place by onBoundsChange. getBounds returns this object itself.
     */
    public final RectF bounds;
    public Shader shader;
    
    public RoundedCornerDrawable(@FloatRange(from = 0.0) final float radius) {
        this.bounds = new RectF();
        this.setRadiusInternal(radius);
    }
    
    public final void setRadiusInternal(@FloatRange(from = 0.0) final float radius) {
        // Negative input is clamped, so -3 becomes 0. Setting the current radius again keeps the
        // cached shader.
        final float fixedRadius = Math.max(0.0f, radius);
        if (fixedRadius != this.radius) {
            this.radius = fixedRadius;
            this.shader = null;
        }
    }
    
    @Override
    public void onDraw(final Canvas canvas, final Paint paint, final Bitmap bitmap) {
        if (this.radius == 0.0f) {
            // A zero radius stretches the bitmap straight into the bounds, without using or
            // changing the paint's shader.
            canvas.drawBitmap(bitmap, (Rect)null, this.bounds, paint);
            return;
        }
        // The cached shader is tied to the bitmap passed when it was built. Only onBoundsChange or a
        // radius change rebuilds it.
        if (this.shader == null) {
            this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            final Matrix matrix = new Matrix();
            matrix.setTranslate(this.bounds.left, this.bounds.top);
            // Example: bounds of 200x100 with a 100x50 bitmap give scale 2 on both axes. preScale
            // applies the scale before the translation, so the scaled bitmap is moved to the
            // bounds' top-left corner.
            final float scaleX = this.bounds.width() / bitmap.getWidth();
            final float scaleY = this.bounds.height() / bitmap.getHeight();
            matrix.preScale(scaleX, scaleY);
            this.shader.setLocalMatrix(matrix);
        }
        // The shader stays set on the caller's paint after drawing.
        paint.setShader(this.shader);
        canvas.drawRoundRect(this.bounds, this.radius, this.radius, paint);
    }
    
    @Override
    public void onBoundsChange(final Rect bounds) {
        this.bounds.set(bounds);
        // The old shader's matrix holds the previous size and position, so it is dropped and
        // rebuilt on the next draw.
        this.shader = null;
    }
    
    @FloatRange(from = 0.0)
    public float getRadius() {
        return this.radius;
    }
    
    public void setRadius(@FloatRange(from = 0.0) final float radius) {
        this.setRadiusInternal(radius);
    }
    
    @NonNull
    public RectF getBounds() {
        return this.bounds;
    }
}
