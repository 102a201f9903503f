/*
 * Static pass-throughs to ContextCompat, so callers get a colour int or a drawable for a resource
 * id without holding any instance.
 */
package com;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Colours and drawables resolved against the given context's theme, on every API level.
 */
public final class ResourceHelper {

    /**
     * The private constructor keeps this helper from being created.
     */
    private ResourceHelper() {
    }

    public static int getColor(@NonNull Context context, @ColorRes int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }
}
