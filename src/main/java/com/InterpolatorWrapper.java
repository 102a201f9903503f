package com;

public class InterpolatorWrapper extends AbstractInterpolator {

    public CubicPathInterpolator cubicPath;
    public LinearPathInterpolator linearPath;
    public InterpolatorState activePath;

    /**
     * The linear path is built up front so activePath is never null, even before either setter is
     * called.
     */
    public InterpolatorWrapper() {
        linearPath = new LinearPathInterpolator();
        activePath = linearPath;
    }

    public void setCubic(float startValue, float startVelocity, float endValue, float endVelocity, float stiffness, float damping, float subdivisionSteps, int maxSubdivisions) {
        // The cubic path is created on first use and then reused, so each later call overwrites
        // its earlier settings.
        if (cubicPath == null) {
            cubicPath = new CubicPathInterpolator();
        }
        CubicPathInterpolator cubicPath2 = cubicPath;
        activePath = cubicPath2;
        cubicPath2.setCubic(startValue, startVelocity, endValue, endVelocity, stiffness, damping, subdivisionSteps, maxSubdivisions);
    }

    public void setLinear(float velocity1, float velocity2, float stiffness, float damping, float startValue, float endValue) {
        LinearPathInterpolator linearPath2 = linearPath;
        activePath = linearPath2;
        linearPath2.setLinear(velocity1, velocity2, stiffness, damping, startValue, endValue);
    }

    /**
     * Every query goes to whichever path was set last.
     */
    @Override
    public float getInterpolation(float l) {
        return activePath.getInterpolation(l);
    }

    public float computeValue(float l) {
        return activePath.computeValue(l);
    }

    public boolean isDone() {
        return activePath.isDone();
    }

    @Override
    public float getCurveProgress() {
        return activePath.getCurveProgress();
    }

    public String formatPath(String format, float scale) {
        return activePath.formatPath(format, scale);
    }
}
