/*
 * Declares size queries, a Dimensions factory from two ints, float scaling and positioning a Point
 * for a Dimensions size.
 */
package com;

import android.graphics.Point;

public interface SizeScaler {

    Dimensions getMinimumSize();

    Dimensions getBounds();

    Dimensions createSize(int x, int y);

    float scaleValue(float value);

    Point computePosition(Dimensions size, Point position);
}
