/*
 * Forwards each view operation straight to the View method of the same name, with no extra logic.
 * Those methods are public from API 29, which is why the class is limited to that level. The
 * methods share no state, and their order does not matter.
 */
package com;

import android.graphics.Matrix;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Callers must pick this implementation only on API 29 or higher. On older devices these View
 * methods can't be called directly.
 */
@RequiresApi(29)
public class ViewUtilsApi29 extends ViewUtilsImpl {

    @Override
    public void setAnimationMatrix(@NonNull View view, @Nullable Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }

    @Override
    public void setLeftTopRightBottom(@NonNull View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setTransitionAlpha(@NonNull View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public float getTransitionAlpha(@NonNull View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setTransitionVisibility(@NonNull View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void transformMatrixToGlobal(@NonNull View view, @NonNull Matrix matrix) {
        // The View call rewrites the passed matrix in place rather than returning a new one. The
        // matrix then maps view-local coordinates to screen coordinates, and
        // transformMatrixToLocal does the reverse.
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void transformMatrixToLocal(@NonNull View view, @NonNull Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
