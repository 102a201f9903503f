/*
 * Turns a curve from (0,0) to (1,1) into an easing function: the constructor samples points evenly
 * along the path's length, and getInterpolation finds the sample pair around the input x by binary
 * search and interpolates y linearly between them.
 */
package com;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

public class PathInterpolator implements Interpolator {

    /**
     * Spacing between samples, measured along the path.
     */
    public static final float PRECISION = 0.002f;
    public final float[] xValues;
    public final float[] yValues;

    public PathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        this(cubicPath(controlX1, controlY1, controlX2, controlY2));
    }

    public PathInterpolator(float controlX, float controlY) {
        this(quadPath(controlX, controlY));
    }

    public PathInterpolator(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float pathLength = pathMeasure.getLength();

        // Example: the straight diagonal has length about 1.414, so (int)(1.414 / 0.002) + 1 gives
        // 708 samples.
        int numPoints = (int) (pathLength / PRECISION) + 1;
        xValues = new float[numPoints];
        yValues = new float[numPoints];

        float[] position = new float[2];
        for (int i = 0; i < numPoints; i++) {
            // Distances run from 0 to the full length, so the first and last samples are the
            // path's end points.
            float distance = (i * pathLength) / (numPoints - 1);
            pathMeasure.getPosTan(distance, position, null);

            xValues[i] = position[0];
            yValues[i] = position[1];
        }
    }

    public static Path cubicPath(float controlX1, float controlY1, float controlX2, float controlY2) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(controlX1, controlY1, controlX2, controlY2, 1f, 1f);
        return path;
    }

    public static Path quadPath(float controlX, float controlY) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.quadTo(controlX, controlY, 1f, 1f);
        return path;
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs outside 0..1 are clamped to the end values without searching.
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }

        int startIndex = 0;
        int endIndex = xValues.length - 1;

        // Assumes x rises along the path; the loop narrows to adjacent samples with xValues[start]
        // <= input < xValues[end].
        while (endIndex - startIndex > 1) {
            int middle = (startIndex + endIndex) / 2;
            if (input < xValues[middle]) {
                endIndex = middle;
            } else {
                startIndex = middle;
            }
        }

        float widthBetweenStartAndEnd = xValues[endIndex] - xValues[startIndex];
        // Equal x values at both samples mean a vertical step; returning the start y avoids
        // dividing by zero.
        if (widthBetweenStartAndEnd == 0) {
            return yValues[startIndex];
        }

        // Example: x from 0.2 to 0.3 with y from 0.1 to 0.5 and input 0.25 gives c = 0.5 and a
        // result of 0.3.
        float c = (input - xValues[startIndex]) / widthBetweenStartAndEnd;
        return yValues[startIndex] + c * (yValues[endIndex] - yValues[startIndex]);
    }

}
