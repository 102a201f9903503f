/*
 * Provides min and max helpers for floats and doubles that skip NaN. The two-argument forms return
 * the other argument when one is NaN. The three-argument and array forms fold the two-argument
 * forms, so a NaN result appears only when every input is NaN.
 */
package com;

import org.apache.commons.lang3.Validate;

public class MathUtils
{
    public static float maxFloat(final float a, final float b) {
        if (Float.isNaN(a)) {
            return b;
        }
        if (Float.isNaN(b)) {
            return a;
        }
        // Math.max also ranks -0.0 below 0.0, so maxFloat(-0.0f, 0.0f) returns 0.0f.
        return Math.max(a, b);
    }
    
    public static float maxOfFloats(final float... array) {
        // Null gets its own check and message here. Without it, array.length would throw a
        // NullPointerException.
        if (array == null) {
            throw new IllegalArgumentException("The Array must not be null");
        }
        // An empty array makes Validate.isTrue throw IllegalArgumentException, because there would
        // be no starting element.
        Validate.isTrue(array.length != 0, "Array cannot be empty.");
        float max = array[0];
        for (int i = 1; i < array.length; ++i) {
            // The running max is passed as the second argument, so a NaN seed is replaced: for
            // {NaN, 2f, 5f}, max goes NaN, then 2, then 5.
            max = maxFloat(array[i], max);
        }
        return max;
    }
    
    public static double minDouble(final double a, final double b) {
        if (Double.isNaN(a)) {
            return b;
        }
        if (Double.isNaN(b)) {
            return a;
        }
        return Math.min(a, b);
    }
    
    public static double maxDouble(final double a, final double b) {
        if (Double.isNaN(a)) {
            return b;
        }
        if (Double.isNaN(b)) {
            return a;
        }
        return Math.max(a, b);
    }
    
    public static double maxOfDoubles(final double... array) {
        if (array == null) {
            throw new IllegalArgumentException("The Array must not be null");
        }
        Validate.isTrue(array.length != 0, "Array cannot be empty.");
        double max = array[0];
        for (int i = 1; i < array.length; ++i) {
            max = maxDouble(array[i], max);
        }
        return max;
    }
    
    public static double minOfDoubles(final double... array) {
        if (array == null) {
            throw new IllegalArgumentException("The Array must not be null");
        }
        Validate.isTrue(array.length != 0, "Array cannot be empty.");
        double min = array[0];
        for (int i = 1; i < array.length; ++i) {
            // Works the same way as the max fold. For {3.0, NaN, 1.0}, min goes 3.0, stays 3.0,
            // then becomes 1.0.
            min = minDouble(array[i], min);
        }
        return min;
    }
    
    public static float minFloat(final float a, final float b) {
        if (Float.isNaN(a)) {
            return b;
        }
        if (Float.isNaN(b)) {
            return a;
        }
        return Math.min(a, b);
    }
    
    public static float minOfFloats(final float... array) {
        if (array == null) {
            throw new IllegalArgumentException("The Array must not be null");
        }
        Validate.isTrue(array.length != 0, "Array cannot be empty.");
        float min = array[0];
        for (int i = 1; i < array.length; ++i) {
            min = minFloat(array[i], min);
        }
        return min;
    }
    
    public static float max3Float(final float a, final float b, final float c) {
        // Pairwise nesting keeps the NaN rule: maxFloat(NaN, NaN) is NaN, and the outer call then
        // returns c.
        return maxFloat(maxFloat(a, b), c);
    }
    
    public static double max3Double(final double a, final double b, final double c) {
        return maxDouble(maxDouble(a, b), c);
    }
    
    public static double min3Double(final double a, final double b, final double c) {
        return minDouble(minDouble(a, b), c);
    }
    
    public static float min3Float(final float a, final float b, final float c) {
        return minFloat(minFloat(a, b), c);
    }
}
