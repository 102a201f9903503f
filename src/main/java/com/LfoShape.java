/*
 * Models a periodic waveform whose phase speed changes over one cycle. Points from addPoint form a
 * piecewise-linear speed profile. normalize rescales that profile and stores its running
 * integrals, which integrateTo uses to turn a raw phase into a warped phase p. sampleEnvelope
 * returns the wave level at p, and sampleValue returns a slope scaled by the rate. normalize must
 * run after the last addPoint, since adding a point resets integrals to zeros.
 */
package com;

import androidx.constraintlayout.core.motion.utils.MonotonicCurveFit;

import java.util.Arrays;

public class LfoShape {
    public static String typeName = "Oscillator";
    public MonotonicCurveFit shapeFunction;
    public String label;
    //Integral from 0 to x of the function
    public double[] integrals;
    public static final int SHAPE_SINE = 0;
    public static final int SHAPE_SQUARE = 1;
    public static final int SHAPE_TRIANGLE = 2;
    public static final int SHAPE_SAW = 3;
    public static final int SHAPE_REVERSE_SAW = 4;
    public static final int SHAPE_COSINE = 5;
    public static final int SHAPE_BOUNCE = 6;
    public static final int SHAPE_CUSTOM = 7;
    public int shape;
    public float[] periods = new float[0];
    public double[] positions = new double[0];

    public double sampleValue(double phase, double adjustedPhase, double it) {
        double p = adjustedPhase + integrateTo(phase);
        double a = interpolateValue(phase) + it;
        // The sine, saw, reverse saw, triangle and square cases return the derivative of the
        // matching sampleEnvelope wave with respect to p, times a; the custom case returns the
        // curve slope without a.
        switch (shape) {
            case SHAPE_TRIANGLE:
                return 4 * a * Math.signum((4 * p + 3) % 4 - 2);
            case SHAPE_REVERSE_SAW:
                return -2 * a;
            case SHAPE_SAW:
                return 2 * a;
            case SHAPE_BOUNCE:
                return 4 * a * ((4 * p + 2) % 4 - 2);
            case SHAPE_COSINE:
                return -twoPi * a * Math.sin(twoPi * p);
            case SHAPE_CUSTOM:
                return shapeFunction.getSlope(p % 1, 0);
            case SHAPE_SQUARE:
                return 0;
            case SHAPE_SINE:
            default:
                return twoPi * a * Math.cos(twoPi * p);
        }
    }

    public double twoPi = Math.PI * 2;

    public double sampleEnvelope(double phase, double adjustedPhase) {
        double p = integrateTo(phase) + adjustedPhase;
        switch (shape) {
            case SHAPE_SQUARE:
                return Math.signum(0.5 - p % 1);
            case SHAPE_TRIANGLE:
                // At p = 0.25 this gives (1 + 1) % 4 - 2 = 0, a peak of 1; at p = 0.75 it gives (3
                // + 1) % 4 - 2 = -2, a trough of -1.
                return 1 - Math.abs((4 * p + 1) % 4 - 2);
            case SHAPE_REVERSE_SAW:
                return 1 - ((2 * p + 1) % 2);
            case SHAPE_SAW:
                return (2 * p + 1) % 2 - 1;
            case SHAPE_BOUNCE:
                double q = 1 - Math.abs((4 * p) % 4 - 2);
                return 1 - q * q;
            case SHAPE_COSINE:
                return Math.cos(twoPi * (adjustedPhase + p));
            case SHAPE_CUSTOM:
                return shapeFunction.getPos(p % 1, 0);
            case SHAPE_SINE:
            default:
                return Math.sin(twoPi * p);
        }
    }

    public boolean normalized = false;

    public void normalize() {
        double areaPeriod = 0;
        for (int i = 0; i < periods.length; i++)
            areaPeriod += periods[i];
        double areaActual = 0;
        // Trapezoid-rule area of the speed profile. The scale below makes this area equal the
        // plain sum of speeds: positions [0, 1] with speeds [1, 3] have sum 4 and area 2, so the
        // speeds double to [2, 6].
        for (int i = 1; i < periods.length; i++) {
            float meanPeriod = (periods[i - 1] + periods[i]) / 2;
            areaActual += (positions[i] - positions[i - 1]) * meanPeriod;
        }
        for (int i = 0; i < periods.length; i++)
            this.periods[i] *= areaPeriod / areaActual;
        this.integrals[0] = 0;
        // integrals[i] is the area under the scaled profile up to positions[i]; in the example
        // above integrals becomes [0, 4].
        for (int i = 1; i < periods.length; i++) {
            float meanPeriod = (periods[i - 1] + periods[i]) / 2;
            this.integrals[i] = this.integrals[i - 1] + meanPeriod * (positions[i] - positions[i - 1]);
        }
        this.normalized = true;
    }

    public void setShape(int shape, String label) {
        this.shape = shape;
        this.label = label;
        if (label != null) {
            shapeFunction = MonotonicCurveFit.buildWave(label);
        }
    }

    public void addPoint(double position, float speed) {
        int length = 1 + periods.length;
        int index = Arrays.binarySearch(positions, position);
        if (index < 0)
            index = -index - 1;
        // Inserting 0.5 into [0, 1] gives index 1: copyOf grows the array to [0, 1, 0], the shift
        // makes it [0, 1, 1] and the assignment [0, 0.5, 1].
        positions = Arrays.copyOf(positions, length);
        periods = Arrays.copyOf(periods, length);
        integrals = new double[length];
        // Shifts the positions and periods tails right by one. arraycopy handles the overlapping
        // source and target ranges.
        System.arraycopy(positions, index, positions, index + 1, length - index - 1);
        System.arraycopy(periods, index, periods, index + 1, length - index - 1);
        positions[index] = position;
        periods[index] = speed;
        normalized = false;
    }

    public double interpolateValue(double position) {
        if (position <= 0) {
            position = 0.00001;
        } else if (position >= 1) {
            position = 0.999999;
        }
        int index = Arrays.binarySearch(positions, position);
        if (index == 0) {
            return 0;
        } else if (index > 0) {
            return 0;
        } else {
            index = -index - 1;
            // Between two points the speed is interpolated linearly: positions [0, 1] and speeds
            // [2, 6] at 0.25 give st = 4 and 2 + 4 * 0.25 = 3.
            double st = (periods[index] - periods[index - 1]) / (positions[index] - positions[index - 1]);
            return (periods[index - 1] - st * positions[index - 1] + position * st);
        }
    }

    public double integrateTo(double position) {
        if (position < 0) {
            position = 0;
        } else if (position > 1) {
            position = 1;
        }
        int index = Arrays.binarySearch(positions, position);
        if (index == 0) {
            return 0;
        } else if (index > 0) {
            return 1;
        } else {
            index = -index - 1;
            double st = (periods[index] - periods[index - 1]) / (positions[index] - positions[index - 1]);
            // Adds the area under the line from positions[index - 1] up to position to the running
            // integral there. With that profile and integrals [0, 4], position 0.5 gives 0 + 2 *
            // 0.5 + 4 * 0.25 / 2 = 1.5.
            return (integrals[index - 1]
                    + (periods[index - 1] - positions[index - 1] * st) * (position - positions[index - 1])
                    + st * (position * position - positions[index - 1] * positions[index - 1]) / 2);
        }
    }

    @Override
    public String toString() {
        return "pos =" + Arrays.toString(positions) + " period=" + Arrays.toString(periods);
    }
}
