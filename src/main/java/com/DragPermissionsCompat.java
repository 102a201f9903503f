/*
 * Wraps drag-and-drop permission requests so that callers on API levels below 24 get null instead
 * of touching DragAndDropPermissions, a type that only exists from API 24. release2 gives the
 * granted permissions back.
 */
package com;

import android.app.Activity;
import android.os.Build;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;

import androidx.annotation.RestrictTo;
import androidx.annotation.Nullable;

public final class DragPermissionsCompat {

    /**
     * Holds a DragAndDropPermissions instance typed as Object, so it has to be cast on use, as
     * release2 does.
     */
    public Object permissions;

    public DragPermissionsCompat(Object permissions) {
        this.permissions = permissions;
    }

    /**
     * Returns null below API 24 or when no permissions were granted.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    @Nullable
    public static DragPermissionsCompat requestPermissions(Activity activity, DragEvent event) {
        // requestDragAndDropPermissions only exists from API 24, so older devices fall through to
        // null.
        if (Build.VERSION.SDK_INT >= 24) {
            DragAndDropPermissions permissions = activity
                    .requestDragAndDropPermissions(event);
            if (permissions != null) {
                return new DragPermissionsCompat(permissions);
            }
        }
        return null;
    }

    /**
     * Precondition on API 24 and above: permissions must be a DragAndDropPermissions, or the cast
     * throws ClassCastException. Below API 24 the call does nothing.
     */
    public void release2() {
        if (Build.VERSION.SDK_INT >= 24) {
            ((DragAndDropPermissions) permissions).release();
        }
    }
}
