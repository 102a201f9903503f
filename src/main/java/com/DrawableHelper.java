/*
 * Builds view backgrounds: ripple-wrapped drawables, rounded-rectangle masks, colour state lists
 * and drawables or colours resolved from the current theme. When TextHighlighter.isLegacyCompat()
 * returns true, ripple methods wrap their content in a RippleDrawable; when it returns false, they
 * return the content unwrapped. createStateListDrawable also changes with that flag: whether a
 * pressed state is added and whether fades are set. Theme lookups go through loadDrawable, which
 * turns any load failure into null.
 */
package com;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.View;

import java.util.Arrays;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.R;

public final class DrawableHelper {

    /**
     * Leaves the drawable unchanged when the flag is false. Otherwise the ripple uses the given
     * colour and is bounded by a rounded-rectangle mask, which limits the ripple's extent.
     */
    public static Drawable withRippleColor(Drawable drawable, @ColorInt int color) {
        if (TextHighlighter.isLegacyCompat()) {
            return new RippleDrawable(
                    ColorStateList.valueOf(color),
                    drawable, createRoundRectDrawable(Color.BLACK));
        } else {
            return drawable;
        }
    }

    public static Drawable createRoundRectDrawable(@ColorInt int color) {
        // RoundRectShape reads eight values, one x/y radius pair per corner, so every corner gets
        // a 3-pixel radius; the null inner arguments mean there is no cut-out.
        float[] outerRadii = new float[8];
        Arrays.fill(outerRadii, 3);
        RoundRectShape r = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(r);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    /**
     * The content is the activated/normal state list, and the mask is a rounded rectangle in the
     * normal colour.
     */
    public static Drawable createRippleBackground(@ColorInt int normalColor, @ColorInt int activatedColor, @ColorInt int rippleColor) {
        if (TextHighlighter.isLegacyCompat()) {
            return new RippleDrawable(
                    ColorStateList.valueOf(rippleColor),
                    createStateListDrawable(
                            normalColor,
                            activatedColor),
                    createRoundRectDrawable(normalColor));
        } else {
            return createStateListDrawable(
                    normalColor,
                    activatedColor);
        }
    }

    public static Drawable getSelectableItemBackground(Context context) {
        TypedValue outValue = new TypedValue();
        // If the attribute does not resolve to a resource, resourceId stays 0, getDrawable fails
        // inside loadDrawable, and the result is null.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        @DrawableRes int backgroundRes = outValue.resourceId;
        return loadDrawable(context, backgroundRes);
    }

    @ColorInt
    public static int getControlHighlightColor(Context context) {
        TypedValue typedValue = new TypedValue();
        // Only resourceId is read, so the attribute must resolve to a colour resource rather than
        // a literal colour.
        context.getTheme().resolveAttribute(R.attr.colorControlHighlight, typedValue, true);
        if (TextHighlighter.isMarshmallowOrLater()) {
            return context.getColor(typedValue.resourceId);
        } else {
            //noinspection deprecation
            return context.getResources().getColor(typedValue.resourceId);
        }
    }

    public static Drawable loadDrawable(Context context, @DrawableRes int drawableRes) {
        // Any exception, including a missing resource, is caught below and returned as null, so
        // callers must accept null.
        try {
            if (TextHighlighter.isLegacyCompat()) {
                return context.getResources().getDrawable(drawableRes, context.getTheme());
            } else {
                // noinspection deprecation
                return context.getResources().getDrawable(drawableRes);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static StateListDrawable createStateListDrawable(@ColorInt int normalColor, @ColorInt int activatedColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match. Activated is therefore
        // checked before pressed, and the empty state set, which matches anything, must be added
        // last.
        stateListDrawable.addState(new int[]{android.R.attr.state_activated}, createColorDrawable(activatedColor));

        // A pressed entry is added only when the flag is false, the case where
        // createRippleBackground returns this list without a ripple.
        if (!TextHighlighter.isLegacyCompat()) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createColorDrawable(activatedColor));
        }

        stateListDrawable.addState(new int[]{}, createColorDrawable(normalColor));

        // A 200 ms cross-fade is set unless the flag is true and isNougatOrLater() is false.
        if (!TextHighlighter.isLegacyCompat() || TextHighlighter.isNougatOrLater()) {
            stateListDrawable.setEnterFadeDuration(200);
            stateListDrawable.setExitFadeDuration(200);
        }

        return stateListDrawable;
    }

    public static ColorDrawable createColorDrawable(@ColorInt int color) {
        return new ColorDrawable(color);
    }

    public static void setViewBackgroundResource(View view, @DrawableRes int drawableRes) {
        // A null result from loadDrawable is passed straight through as the background.
        setViewBackgroundDrawable(view, loadDrawable(view.getContext(), drawableRes));
    }

    public static void setViewBackgroundDrawable(View view, Drawable drawable) {
        ViewUtils.setBackground(view, drawable);
    }
}
