package ru.belrolia.reader5.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import ru.belrolia.reader4.ui.view.ScaledImageView;

/**
 * A ScaledImageView whose picture is clipped to a rounded rectangle. A radius of 0 draws it
 * unclipped. roundedCorners picks the corners that are rounded, as bits: 1 top left, 2 top right,
 * 4 bottom right, 8 bottom left (15, the default, rounds all four; 0 none).
 */
public class RoundedImageView extends ScaledImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int cornerRadius;
    private int roundedCorners = 15;
    private final float[] radii = new float[8];

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Radius in pixels.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public int getRoundedCorners() {
        return roundedCorners;
    }

    public void setRoundedCorners(int roundedCorners) {
        this.roundedCorners = roundedCorners;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius <= 0 || (roundedCorners & 15) == 0) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // radii holds an x/y pair per corner, clockwise from the top left.
        for (int corner = 0; corner < 4; corner++) {
            float r = (roundedCorners & (1 << corner)) != 0 ? cornerRadius : 0f;
            radii[2 * corner] = r;
            radii[2 * corner + 1] = r;
        }
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
