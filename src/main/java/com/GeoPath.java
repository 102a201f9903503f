package com;

import android.graphics.Path;
import android.graphics.Point;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.Projection;

public class GeoPath extends android.graphics.Path {
    public static final GeoPoint ORIGIN = new GeoPoint(0, 0);
    public final Point scratchPoint = new Point();
    /**
     * -1 forces a fresh reference point on the first call, unless the rotation really is -1.
     */
    public double cachedRotation = -1;

    public GeoPath() {
    }

    /**
     * Shifts this path by the distance the geographic origin moved on screen since the last call.
     * Like {@link android.graphics.Path}, this is not threadsafe.
     */
    public void updateScreenPosition(
            // The provider to use to determine geo-point coordinates
            Projection positionProvider) {

        // On a rotation change the reference point is re-taken, so this call's offset is zero.
        // Screen positions from two different rotations are never mixed.
        if (cachedRotation != positionProvider.getOrientation()) {
            positionProvider.toPixels(ORIGIN, scratchPoint);
            cachedRotation = positionProvider.getOrientation();
        }

        int oldX = scratchPoint.x;
        int oldY = scratchPoint.y;

        positionProvider.toPixels(ORIGIN, scratchPoint);
        // Example: origin was at (100, 50) and is now at (130, 45), so the path moves by (30, -5).
        this.offset(scratchPoint.x - oldX, scratchPoint.y - oldY);
    }

    public GeoPath(Path p) {
        super(p);
    }
}
