/*
 * Base for layout helpers whose views can be animated: it holds an animator provider and an
 * animate type for subclasses to use, reports itself as a fixed layout, does nothing when asked to
 * adjust layout, and returns zero for every margin and padding it computes.
 */
package com;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.alibaba.android.vlayout.LayoutManagerHelper;

public abstract class BaseAnimatedLayoutHelper extends BaseLayoutHelper {
    /**
     * Null until setAnimatorProvider is called; nothing in this class checks it before use.
     */
    public AnimatorProvider animatorProvider;
    public AnimateType animateType = AnimateType.DEFAULT;

    /**
     * Gives separate animators for showing and for hiding a given view.
     */
    public static interface AnimatorProvider {
        ViewPropertyAnimator getAppearAnimator(View view);

        ViewPropertyAnimator getDisappearAnimator(View view);
    }

    public void setAnimateType(AnimateType type) {
        animateType = type;
    }

    public void setAnimatorProvider(AnimatorProvider provider) {
        animatorProvider = provider;
    }

    @Override
    public void adjustLayout(int startPosition, int itemCount, LayoutManagerHelper layoutManager) {
    }

    @Override
    public boolean isFixLayout() {
        return true;
    }

    @Override
    public int computeMarginStart(int position, boolean firstInLine, boolean hasBigColumn, LayoutManagerHelper layoutManager) {
        return 0;
    }

    @Override
    public int computePaddingEnd(int position, boolean firstInLine, boolean hasBigColumn, LayoutManagerHelper layoutManager) {
        return 0;
    }

    @Override
    public int computeMarginEnd(int position, boolean firstInLine, boolean hasBigColumn, LayoutManagerHelper layoutManager) {
        return 0;
    }

    @Override
    public int computePaddingStart(int position, boolean firstInLine, boolean hasBigColumn, LayoutManagerHelper layoutManager) {
        return 0;
    }
}
