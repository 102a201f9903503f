/*
 * Chooses between two stop engines and forwards interpolation queries to whichever was configured
 * last. The StopLogicEngine is created in the constructor and stays active until setCubic runs.
 * The SpringStopEngine is created on the first setCubic call and reused after that, so switching
 * back and forth reconfigures existing engines instead of allocating new ones.
 */
package com;

import androidx.constraintlayout.core.motion.utils.SpringStopEngine;
import androidx.constraintlayout.core.motion.utils.StopEngine;
import androidx.constraintlayout.core.motion.utils.StopLogicEngine;

public class InterpolatorWrapper extends AbstractInterpolator {

    public SpringStopEngine cubicPath;
    public StopLogicEngine linearPath;
    public StopEngine activePath;

    public InterpolatorWrapper() {
        linearPath = new StopLogicEngine();
        activePath = linearPath;
    }

    public void setCubic(float startValue, float startVelocity, float endValue, float endVelocity, float stiffness, float damping, float subdivisionSteps, int maxSubdivisions) {
        if (cubicPath == null) {
            cubicPath = new SpringStopEngine();
        }
        SpringStopEngine cubicPath2 = cubicPath;
        activePath = cubicPath2;
        cubicPath2.springConfig(startValue, startVelocity, endValue, endVelocity, stiffness, damping, subdivisionSteps, maxSubdivisions);
    }

    public void setLinear(float velocity1, float velocity2, float stiffness, float damping, float startValue, float endValue) {
        StopLogicEngine linearPath2 = linearPath;
        activePath = linearPath2;
        linearPath2.config(velocity1, velocity2, stiffness, damping, startValue, endValue);
    }

    @Override
    public float getInterpolation(float l) {
        return activePath.getInterpolation(l);
    }

    /**
     * Returns the active engine's velocity at l, not a position value.
     */
    public float computeValue(float l) {
        return activePath.getVelocity(l);
    }

    public boolean isDone() {
        return activePath.isStopped();
    }

    /**
     * Reports the active engine's current velocity and takes no time argument, unlike
     * computeValue.
     */
    @Override
    public float getCurveProgress() {
        return activePath.getVelocity();
    }

    /**
     * Passes format and scale to the active engine's debug output, so the text describes whichever
     * engine was configured last.
     */
    public String formatPath(String format, float scale) {
        return activePath.debug(format, scale);
    }
}
