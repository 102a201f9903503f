package com;

/**
 * Base class for interpolators that compute values at a given time from control points.
 */
public abstract class Interpolator2 {

    public static final int TYPE_LINEAR = 0;
    public static final int TYPE_SPLINE = 1;
    public static final int TYPE_CONSTANT = 2;

    /**
     * Any type other than linear or constant, including unknown values, yields a spline. A single
     * control time always forces the constant case, which keeps only values[0] and passes times[0]
     * as its scalar value.
     */
    public static Interpolator2 create(int type, double[] times, double[][] values) {
        // A single control point always gives a constant interpolator
        if (times.length == 1) {
            type = TYPE_CONSTANT;
        }
        switch (type) {
            case TYPE_LINEAR:
                return new Curve(times, values);
            case TYPE_CONSTANT:
                // With an empty times array this line throws ArrayIndexOutOfBoundsException,
                // because times[0] and values[0] do not exist.
                return new SingleValueInterpolator(times[0], values[0]);
            default:
                return new SplineCurve(times, values);
        }
    }

    /**
     * Integer times always go to ModeInterpolator; no type is chosen here.
     */
    public static Interpolator2 createFromInts(int[] times, double[] values, double[][] valueIos) {
        return new ModeInterpolator(times, values, valueIos);
    }

    /**
     * Writes all interpolated values at the given time into outValues.
     */
    public abstract void getValues(double time, double[] outValues);

    /**
     * Writes all interpolated values at the given time into outValues as floats.
     */
    public abstract void getFloatValues(double time, float[] outValues);

    /**
     * Returns the value with the given index at the given time.
     * @param time
     * @param id the index of the value to be obtained
     */
    public abstract double getValue(double time, int id);

    /**
     * Writes the first derivatives at the given time into outValues.
     */
    public abstract void getDerivatives(double time, double[] outValues);

    /**
     * Returns the first derivative with the given index at the given time.
     * @param time
     * @param id the index of the derivative to be obtained
     */
    public abstract double getDerivative(double time, int id);

    public abstract double[] getCoefficients();

    /**
     * Returns the same values at every time, and every derivative is zero. All time arguments are
     * ignored.
     */
    public static class SingleValueInterpolator extends Interpolator2 {
        public double value;
        public double[] values;

        public SingleValueInterpolator(double value, double[] values) {
            this.value = value;
            this.values = values;
        }

        @Override
        public void getFloatValues(double time, float[] values) {
            for (int i = 0; i < this.values.length; i++) {
                values[i] = (float) this.values[i];
            }
        }
        @Override
        public double[] getCoefficients() {
            // The only coefficient is the scalar passed as value, which create() fills with the
            // single control time.
            return new double[]{value};
        }

        @Override
        public double getDerivative(double time, int id) {
            return 0;
        }

        @Override
        public double getValue(double time, int id) {
            return values[id];
        }

        @Override
        public void getDerivatives(double time, double[] values) {
            for (int i = 0; i < this.values.length; i++) {
                values[i] = 0;
            }
        }

        @Override
        public void getValues(double time, double[] values) {
            // outValues must hold at least values.length entries; any extra entries are left
            // untouched.
            System.arraycopy(this.values, 0, values, 0, this.values.length);
        }
    }
}
