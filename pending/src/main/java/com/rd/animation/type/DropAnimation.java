/*
 * Runs a "drop" animation for an indicator. setSizes builds an AnimatorSet of five integer
 * ValueAnimators, but only when one of its five inputs differs from the stored ones. Each child
 * writes its current value into the shared ValueRange and then notifies the host listener. Width
 * runs for the full duration, while height and radius shrink during the first half and are
 * restored during the second. setProgress seeks the children by hand instead of playing the set,
 * so it has no effect until setSizes has built one. The children take animationDuration as it is
 * at the moment setSizes runs.
 */
package com.rd.animation.type;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.AnimationHost;
import com.BaseAnimation;
import com.ValueRange;
import androidx.annotation.NonNull;

public class DropAnimation extends BaseAnimation<AnimatorSet> {

    /**
     * Shared output object: each update writes one of its three slots and is then passed to the
     * listener.
     */
    public ValueRange values = new ValueRange();
    /**
     * Last sizes used to build the set. They start at zero, so calling setSizes with all zeros
     * builds nothing.
     */
    public int widthStart;
    public int widthEnd;
    public int heightStart;
    public int heightEnd;
    public int radius;

    public enum AnimationType {Width, Height, Radius}

    public DropAnimation(@NonNull AnimationHost.UpdateListener listener) {
        super(listener);
    }

    @Override
    @NonNull
    public AnimatorSet createAnimatorSet() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }

    /**
     * Every child gets the same interpolator and sends its updates to updateValue with the type
     * captured here.
     */
    public final ValueAnimator createValueAnimator(int start, int end, long duration, final AnimationType type) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateValue(animation, type);
            }
        });

        return animator;
    }

    /**
     * Returns true as soon as any of the five values differs from the stored one.
     */
    public final boolean hasChanged(int widthStart, int widthEnd, int heightStart, int heightEnd, int radius) {
        if (this.widthStart != widthStart) {
            return true;
        } else if (this.widthEnd != widthEnd) {
            return true;
        } else if (this.heightStart != heightStart) {
            return true;
        } else if (this.heightEnd != heightEnd) {
            return true;
        } else if (this.radius != radius) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The cast works because ofInt animators yield Integer values. Width goes to count, Height to
     * minValue and Radius to maxValue.
     */
    public final void updateValue(@NonNull ValueAnimator animation, @NonNull AnimationType type) {
        int value = (int) animation.getAnimatedValue();

        switch (type) {
            case Width:
                values.setCount(value);
                break;
            case Height:
                values.setMinValue(value);
                break;
            case Radius:
                values.setMaxValue(value);
                break;
        }

        AnimationHost.UpdateListener listener = this.listener;
        if (listener != null) {
            listener.onValueUpdated(values);
        }
    }

    @Override
    public DropAnimation setProgress(float progress) {
        if (animator != null) {
            // For example, progress 0.8 with animationDuration 500 gives playTime 400.
            long playTime = (long) (progress * animationDuration);
            boolean firstAdded = false;

            AnimatorSet animatorSet = (AnimatorSet) animator;
            for (Animator animator : animatorSet.getChildAnimations()) {
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                long duration = valueAnimator.getDuration();

                // once a full-length child has been seen, later children are offset by their own duration
                long currentPlayTime = playTime;
                if (firstAdded) {
                    currentPlayTime -= duration;
                }

                // With playTime 400, each half-length child seen before the width child is clamped
                // to 250. Each one seen after it gets 400 − 250 = 150. At progress 0.2 those later
                // children get 100 − 250, which is negative, so they are skipped and keep their
                // last value.
                if (currentPlayTime < 0) {
                    continue;
                }

                if (currentPlayTime >= duration) {
                    currentPlayTime = duration;
                }

                // Only animators that have values to interpolate are seeked.
                if (valueAnimator.getValues() != null && valueAnimator.getValues().length > 0) {
                    valueAnimator.setCurrentPlayTime(currentPlayTime);
                }

                // Only a child as long as the whole animation, which here is the width child,
                // turns on the offset for the children after it.
                if (!firstAdded && duration >= animationDuration) {
                    firstAdded = true;
                }
            }
        }

        return this;
    }

    public DropAnimation setSizes(int widthStart, int widthEnd, int heightStart, int heightEnd, int radius) {
        if (hasChanged(widthStart, widthEnd, heightStart, heightEnd, radius)) {
            // A fresh set replaces the field's previous set whenever any size changes.
            animator = createAnimatorSet();

            this.widthStart = widthStart;
            this.widthEnd = widthEnd;
            this.heightStart = heightStart;
            this.heightEnd = heightEnd;
            this.radius = radius;

            // An int divided by a double, then truncated. For example, radius 12 gives 8, and
            // animationDuration 500 gives halfDuration 250.
            int halfRadius = (int) (radius / 1.5);
            long halfDuration = animationDuration / 2;


            ValueAnimator widthAnimation = createValueAnimator(widthStart, widthEnd, animationDuration, AnimationType.Width);
            ValueAnimator heightStartAnimation = createValueAnimator(heightStart, heightEnd, halfDuration, AnimationType.Height);
            ValueAnimator radiusStartAnimation = createValueAnimator(radius, halfRadius, halfDuration, AnimationType.Radius);
            ValueAnimator heightEndAnimation = createValueAnimator(heightEnd, heightStart, halfDuration, AnimationType.Height);
            ValueAnimator radiusEndAnimation = createValueAnimator(halfRadius, radius, halfDuration, AnimationType.Radius);

            // first half shrinks height and radius while width runs; second half restores them
            animator.play(heightStartAnimation).with(radiusStartAnimation).with(widthAnimation).before(heightEndAnimation).before(radiusEndAnimation);
        }

        return this;
    }

    /**
     * Overridden only so the call returns this type for chaining.
     */
    @Override
    public DropAnimation setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }
}
