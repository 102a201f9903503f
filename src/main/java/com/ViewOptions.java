/*
 * Plain mutable holder of view display settings, with public fields and no behavior.
 */
package com;

import androidx.annotation.ColorInt;

public class ViewOptions {
    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;

    public int flags;
    public boolean visible;
    public boolean enabled;

    @ColorInt
    public int[] values;
    public int mode;

    public int step;
    public int timeout;
    public int count;

    public int startIndex;
    public int endIndex;
    public int stepCount;
}
