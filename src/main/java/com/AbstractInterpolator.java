/*
 * Interpolator base that adds an abstract curve-progress getter.
 */
package com;

import android.view.animation.Interpolator;

public abstract class AbstractInterpolator implements Interpolator {

    public abstract float getCurveProgress();

    @Override
    public abstract float getInterpolation(float input);

}
