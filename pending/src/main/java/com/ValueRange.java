/*
 * Mutable holder for a minimum, a maximum and a count, read and written through plain getters and
 * setters. Values are stored exactly as given, with no check that minValue stays at or below
 * maxValue.
 */
package com;

public class ValueRange implements Indicator {
    public int minValue;
    public int maxValue;
    public int count;

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getCount() {
        return count;
    }
}
