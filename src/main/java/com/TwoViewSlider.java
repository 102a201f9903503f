/*
 * Slides two views horizontally in step with a single AnimatorSet on translationX. hide moves both
 * right by their own widths after startDelay, then makes them invisible and resets the
 * translation. show makes them visible and animates them to translation 0 with no delay, then
 * calls onAnimationFinished. The animating flag tracks the running set, and each new call cancels
 * it first, so the cancel listener of the old set restores its end state before the new set
 * starts.
 */
package com;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class TwoViewSlider {

    /**
     * Property name used by ObjectAnimator to drive View.setTranslationX.
     */
    public static final String TRANSLATION_PROPERTY = "translationX";

    public long startDelay;
    public long duration;
    public boolean animating;
    public View firstView;
    public View secondView;
    public AnimatorSet animatorSet;


    public TwoViewSlider(View firstView, View secondView, long startDelay, long duration) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.startDelay = startDelay;
        this.duration = duration;
    }

    /**
     * Leaves both views hidden with no horizontal offset, the state hide ends in.
     */
    public void resetViews(View view1, View view2) {
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view1.setTranslationX(0);
        view2.setTranslationX(0);
    }

    /**
     * When appearing, both views go to translation 0. Otherwise each goes to its own width, e.g. a
     * 300 px wide view ends 300 px to the right. Only the hiding set waits startDelay.
     */
    public AnimatorSet createAnimator(View view1, View view2, boolean onAppearing) {
        ObjectAnimator firstOa = ObjectAnimator.ofFloat(view1, TRANSLATION_PROPERTY,
                onAppearing ? 0 : view1.getWidth());

        ObjectAnimator secondOa = ObjectAnimator.ofFloat(view2, TRANSLATION_PROPERTY,
                !onAppearing ? view2.getWidth() : 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(firstOa, secondOa);
        set.setDuration(duration);

        if (!onAppearing) {
            set.setStartDelay(startDelay);
        }
        return set;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void hide() {
        if (firstView == null || secondView == null) {
            return;
        }

        // Cancelling runs the old set's cancel listener, which resets state before the new set
        // replaces animatorSet.
        if (animating) {
            animatorSet.cancel();
        }

        animatorSet = createAnimator(firstView, secondView, false);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                resetViews(firstView, secondView);
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                resetViews(firstView, secondView);
                animating = false;
            }
        });

        animatorSet.start();
        animating = true;
    }

    public void show() {
        if (firstView == null || secondView == null) {
            return;
        }

        if (animating) {
            animatorSet.cancel();
        }

        // After any running animation is cancelled, a show while both views are already visible
        // does nothing, e.g. a second show in a row.
        if (firstView.getVisibility() != View.INVISIBLE &&
                secondView.getVisibility() != View.INVISIBLE) {
            return;
        }

        firstView.setVisibility(View.VISIBLE);
        secondView.setVisibility(View.VISIBLE);

        animatorSet = createAnimator(firstView, secondView, true);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                onAnimationFinished(firstView, secondView);
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onAnimationFinished(firstView, secondView);
                animating = false;
            }
        });

        animatorSet.start();
        animating = true;
    }

    /**
     * Empty hook that subclasses can override to react when the show animation ends or is
     * cancelled.
     */
    public void onAnimationFinished(View firstView, View secondView) {
    }

    public boolean isAnimating() {
        return animating;
    }
}
