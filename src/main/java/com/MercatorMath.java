/*
 * Web Mercator helpers that convert between latitude in degrees and projected y, plus integer wrap
 * and floor helpers.
 */
package com;

import org.osmdroid.views.util.constants.MathConstants;

public class MercatorMath implements MathConstants {
    public static double latitudeToMercatorY(double x) {
        return Math.log(Math.tan((x * (Math.PI / 180.0)) / 2.0 + (Math.PI / 4.0)));
    }

    public static int mod(int x, int length) {
        if (x > 0) {
            return x % length;
        } else {
            // For x of zero or below, length is added until x is no longer negative, which needs a
            // positive length: x = -7 with length 5 gives 3.
            while (x < 0)
                x += length;
            return x;
        }
    }

    public static int floorToInt(double x) {
        final int xInt = (int) x;
        // The cast truncates toward zero, so negative fractions step down: -2.5 casts to -2, which
        // is greater than -2.5, so -3 is returned.
        return xInt <= x ? xInt : xInt - 1;
    }

    public static long floorToLong(double x) {
        final long xInt = (long) x;
        return xInt <= x ? xInt : xInt - 1;
    }

    public static double mercatorYToLatitude(double x) {
        return Math.atan(Math.sinh(x)) * (180 / Math.PI);
    }
}
