/*
 * Stand-in for SuperBottomSheet (com.andrefrsousa.superbottomsheet, not served by Maven Central):
 * the material bottom sheet dialog of a SuperBottomSheetFragment, giving access to the dialog's
 * root container and coordinator once its content is set.
 */
package com.andrefrsousa.superbottomsheet;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SuperBottomSheetDialog extends BottomSheetDialog {

    private final SuperBottomSheetFragment fragment;

    public SuperBottomSheetDialog(@NonNull Context context, int theme, @NonNull SuperBottomSheetFragment fragment) {
        super(context, theme);
        this.fragment = fragment;
    }

    public SuperBottomSheetFragment getFragment() {
        return fragment;
    }

    /**
     * The dialog's outer container, which also holds the touch-outside area; null before the
     * content is set.
     */
    @Nullable
    public View getRootContainer() {
        return findViewById(com.google.android.material.R.id.container);
    }

    /**
     * The coordinator layout holding the sheet; null before the content is set.
     */
    @Nullable
    public View getCoordinator() {
        return findViewById(com.google.android.material.R.id.coordinator);
    }

    @Nullable
    public View getSheet() {
        return findViewById(com.google.android.material.R.id.design_bottom_sheet);
    }
}
