/*
 * Stand-in for SuperBottomSheet (com.andrefrsousa.superbottomsheet, not served by Maven Central):
 * a material bottom sheet fragment whose sheet gets rounded top corners, can be kept always
 * expanded (and then locked against dragging), and reports when it expands or collapses.
 */
package com.andrefrsousa.superbottomsheet;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SuperBottomSheetFragment extends BottomSheetDialogFragment {

    private static final float DEFAULT_CORNER_RADIUS_DP = 16f;

    @Nullable
    private BottomSheetBehavior<View> behavior;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new SuperBottomSheetDialog(requireContext(), getTheme(), this);
    }

    /**
     * Radius in px of the sheet's two top corners.
     */
    public float getCornerRadius() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CORNER_RADIUS_DP,
                requireContext().getResources().getDisplayMetrics());
    }

    /**
     * Height in px the sheet shows before it is expanded: by default the screen height less a
     * 16:9 frame of the screen's width.
     */
    public int getPeekHeight() {
        android.util.DisplayMetrics metrics = requireContext().getResources().getDisplayMetrics();
        return metrics.heightPixels - metrics.widthPixels * 9 / 16;
    }

    /**
     * True opens the sheet fully expanded, skips its collapsed state and locks it.
     */
    public boolean isSheetAlwaysExpanded() {
        return false;
    }

    public void onExpanded() {
    }

    public void onCollapsed() {
    }

    /**
     * The sheet's behavior once the dialog is shown; null before.
     */
    @Nullable
    public BottomSheetBehavior<View> getBehavior() {
        return behavior;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) return;

        float radius = getCornerRadius();
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
        sheet.setBackground(background);

        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        if (behavior == null && params instanceof CoordinatorLayout.LayoutParams) {
            LockableBottomSheetBehavior lockable = new LockableBottomSheetBehavior();
            lockable.setLocked(isSheetAlwaysExpanded());
            lockable.setSkipCollapsed(isSheetAlwaysExpanded());
            lockable.setHideable(true);
            lockable.setPeekHeight(getPeekHeight());
            lockable.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        onExpanded();
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        onCollapsed();
                    } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
            ((CoordinatorLayout.LayoutParams) params).setBehavior(lockable);
            sheet.setLayoutParams(params);
            behavior = lockable;
            if (isSheetAlwaysExpanded()) {
                lockable.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }
}
