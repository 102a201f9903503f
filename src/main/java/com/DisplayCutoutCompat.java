/*
 * Wraps a platform DisplayCutout, held as a plain Object, so callers on any API level can build
 * and query cutouts. Constructors build the platform object through the API 28 constructor or
 * createDisplayCutout, which store null on older releases. The getters read the wrapped cutout
 * only on a high enough API level; otherwise they return 0, an empty list or Insets.NONE. Equality
 * and hashing follow the wrapped object.
 */
package com;

import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.Insets;
import androidx.core.os.BuildCompat;
import androidx.core.util.ObjectsCompat;

public final class DisplayCutoutCompat {
    /**
     * Either null or the platform cutout; getDisplayCutout casts it, so any other type fails there
     * with a ClassCastException.
     */
    public final Object mDisplayCutout;

    public DisplayCutoutCompat(Rect safeInsets, List<Rect> boundingRects) {
        // Below API 28 no platform object is created, and the wrapper holds null.
        this(Build.VERSION.SDK_INT >= 28 ? new DisplayCutout(safeInsets, boundingRects) : null);
    }

    public int getSafeInsetBottom2() {
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and later this reads the wrapped cutout directly, so the wrapper must not
            // hold null on those releases.
            return this.getDisplayCutout().getSafeInsetBottom();
        }
        return 0;
    }

    public int getSafeInsetLeft2() {
        if (Build.VERSION.SDK_INT >= 28) {
            return this.getDisplayCutout().getSafeInsetLeft();
        }
        return 0;
    }

    public int getSafeInsetRight2() {
        if (Build.VERSION.SDK_INT >= 28) {
            return this.getDisplayCutout().getSafeInsetRight();
        }
        return 0;
    }

    public int getSafeInsetTop2() {
        if (Build.VERSION.SDK_INT >= 28) {
            return this.getDisplayCutout().getSafeInsetTop();
        }
        return 0;
    }

    @NonNull
    public Insets getWaterfallInsets2() {
        // Waterfall insets need API 30 (isAtLeastR); the platform Insets are converted to the
        // androidx type.
        if (BuildCompat.isAtLeastR()) {
            Object object = this.getDisplayCutout();
            return Insets.toCompatInsets(((DisplayCutout)object).getWaterfallInsets());
        }
        return Insets.NONE;
    }

    @NonNull
    public List<Rect> getBoundingRects2() {
        if (Build.VERSION.SDK_INT >= 28) {
            Object object = this.getDisplayCutout();
            return ((DisplayCutout)object).getBoundingRects();
        }
        return Collections.emptyList();
    }
    public DisplayCutoutCompat(@NonNull Insets safeInsets, @Nullable Rect rect, @Nullable Rect rect2, @Nullable Rect rect3, @Nullable Rect rect4, @NonNull Insets waterfallInsets) {
        this(DisplayCutoutCompat.createDisplayCutout(safeInsets, rect, rect2, rect3, rect4, waterfallInsets));
    }


    public DisplayCutoutCompat(Object displayCutout) {
        this.mDisplayCutout = displayCutout;
    }

    public static DisplayCutoutCompat wrap(Object object) {

            if (object == null) {
                return null;
            }
            return new DisplayCutoutCompat(object);

    }
    public static DisplayCutout createDisplayCutout(@NonNull Insets insets, @Nullable Rect rect, @Nullable Rect rect2, @Nullable Rect rect3, @Nullable Rect rect4, @NonNull Insets insets2) {
        // The API 30 constructor also takes the waterfall insets. The API 29 constructor takes the
        // four side rects without them. On API 28 only a safe-inset Rect and a list are accepted,
        // so waterfall insets are dropped below API 30.
        if (BuildCompat.isAtLeastR()) {
            return new DisplayCutout(insets.toPlatformInsets(), rect, rect2, rect3, rect4, insets2.toPlatformInsets());
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return new DisplayCutout(insets.toPlatformInsets(), rect, rect2, rect3, rect4);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            // The insets are copied side for side into a Rect: left, top, right, bottom.
            Rect rect5 = new Rect(insets.left, insets.top, insets.right, insets.bottom);

            // Only non-null side rects enter the list, in argument order; for example, if rect and
            // rect3 are set and the others are null, the list has two elements.
            ArrayList<Rect> arrayList = new ArrayList<Rect>();
            if (rect != null) {
                arrayList.add(rect);
            }
            if (rect2 != null) {
                arrayList.add(rect2);
            }
            if (rect3 != null) {
                arrayList.add(rect3);
            }
            if (rect4 != null) {
                arrayList.add(rect4);
            }
            return new DisplayCutout(rect5, arrayList);
        }
        return null;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            // This requires an exact class match, so a subclass instance never equals this one.
            Class clazz = this.getClass();
            Class clazzCompare = object.getClass();
            if (clazz.equals(clazzCompare)) {
                DisplayCutoutCompat other = (DisplayCutoutCompat)object;
                // The comparison is null-safe, so two wrappers around null are equal.
                return ObjectsCompat.equals(this.mDisplayCutout, other.mDisplayCutout);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        Object object = this.mDisplayCutout;
        // Returning zero for a null cutout keeps hashCode consistent with equals above.
        if (object == null) {
            return 0;
        }
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "DisplayCutoutCompat{" + this.mDisplayCutout + "}";
    }

    @RequiresApi(api = 28)
    public DisplayCutout getDisplayCutout() {
        return (DisplayCutout)this.mDisplayCutout;
    }
}
