/*
 * Draws a position marker on an osmdroid map. The marker is an arrow bitmap turned to the current
 * bearing and centred on the location, with an optional translucent circle whose radius shows the
 * accuracy in metres. Callers set the state through the setters, and each draw call projects the
 * location to pixels and paints the circle before the arrow. Nothing is drawn until a location has
 * been set.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.Projection;

import ru.belrolia.reader.R;

public class DirectionArrowOverlay extends Overlay {
    public Paint bitmapPaint = new Paint();
    public Paint circlePaint = new Paint();
    public final Matrix rotationMatrix = new Matrix();

    public Bitmap arrowBitmap;
    public final Point screenPoint = new Point();
    public GeoPoint location;
    public float bearing;
    public int accuracy = 0;
    public boolean showAccuracy = true;
    public float pivotX;
    public float pivotY;
    public int bitmapHeight;

    public int bitmapWidth;

    public DirectionArrowOverlay(Context ctx) {
        this.setArrowBitmap(((BitmapDrawable)
                ctx.getResources().getDrawable(R.drawable.direction_arrow)).getBitmap());

        // Integer division runs before the half-pixel shift, so a 48 or a 49 pixel wide bitmap
        // both get a pivot of 23.5.
        pivotX = arrowBitmap.getWidth() / 2 - 0.5f;
        pivotY = arrowBitmap.getHeight() / 2 - 0.5f;
        bitmapHeight = arrowBitmap.getHeight();
        bitmapWidth = arrowBitmap.getWidth();

        circlePaint.setStrokeWidth(2);
        circlePaint.setColor(Color.BLUE);
        circlePaint.setAntiAlias(true);
    }

    /**
     * Replacing the bitmap also refreshes the pivot and cached size that draw uses to rotate and
     * crop; assigning arrowBitmap directly would leave them stale.
     */
    public void setArrowBitmap(Bitmap bitmap) {
        this.arrowBitmap = bitmap;
        pivotX = arrowBitmap.getWidth() / 2 - 0.5f;
        pivotY = arrowBitmap.getHeight() / 2 - 0.5f;
        bitmapHeight = arrowBitmap.getHeight();
        bitmapWidth = arrowBitmap.getWidth();
    }

    @Override
    public void draw(final Canvas c, final MapView mapView, final boolean shadow) {
        // The shadow pass is skipped so the marker is painted once per frame.
        if (shadow)
            return;

        if (location != null) {
            final Projection pj = mapView.getProjection();
            pj.toPixels(location, screenPoint);

            //draw a circle around the current location with the radius of the accuracy
            if (showAccuracy && accuracy > 10) {
                // Converts the accuracy to pixels at the current zoom using the equator scale;
                // accuracies of 10 metres or less draw no circle at all.
                float radius = pj.metersToEquatorPixels(accuracy);

                //only draw the circle if over 8 pixels
                if (radius > 8) {
                    // Both passes share one paint, so each pass sets antialiasing, alpha and style
                    // itself: a faint filled disc at alpha 30, then an outline at alpha 150, both
                    // keeping the blue set in the constructor.
                    circlePaint.setAntiAlias(false);
                    circlePaint.setAlpha(30);
                    circlePaint.setStyle(Paint.Style.FILL);
                    c.drawCircle(screenPoint.x, screenPoint.y, radius, circlePaint);

                    circlePaint.setAntiAlias(true);
                    circlePaint.setAlpha(150);
                    circlePaint.setStyle(Paint.Style.STROKE);
                    c.drawCircle(screenPoint.x, screenPoint.y, radius, circlePaint);
                }
            }

            //create a rotated copy of the marker
            rotationMatrix.setRotate(bearing, pivotX, pivotY);
            // For angles other than multiples of 90 degrees the result is larger than the source,
            // so the offsets below use the rotated bitmap's own size.
            final Bitmap arrowBitmap = Bitmap.createBitmap(this.arrowBitmap, 0, 0,
                    bitmapWidth, bitmapHeight,
                    rotationMatrix, false);

            // center the bitmap to the location
            final int w2 = arrowBitmap.getWidth() / 2;
            final int h2 = arrowBitmap.getHeight() / 2;
            c.drawBitmap(arrowBitmap, screenPoint.x - w2, screenPoint.y - h2, bitmapPaint);
        }
    }

    @Override
    public void onDetach(MapView mapView) {
        this.bitmapPaint = null;
        this.circlePaint = null;
    }
    public void setAccuracy(int meters) {
        this.accuracy = meters;
    }

    public GeoPoint getLocation() {
        return location;
    }
    public void setBearing(float bearing) {
        this.bearing = bearing;
    }
    public void setShowAccuracy(boolean accuracy) {
        this.showAccuracy = accuracy;
    }


    public void setLocation(GeoPoint location) {
        this.location = location;
    }
}
