/*
 * Concrete binding for the same layout, which has no variables or expressions. Construction maps
 * the view tree into a two-slot array, takes the RelativeLayout from slot 0 and binds slot 1 as an
 * included ContentIncludeBinding when it exists. dirtyFlags is the only binding state:
 * invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero, all under the instance lock.
 */
package com;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BestStyledProgressFullscreenBindingImpl extends BestStyledProgressFullscreenBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewIds = null;

    @Nullable
    public final ContentIncludeBinding includedBinding;
    /**
     * Any nonzero value means a rebind is pending; both the initial -1 and the 1 set by
     * invalidateAll count.
     */
    public long dirtyFlags = -1L;

    public BestStyledProgressFullscreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the array mapBindings fills, matching the two slots the next
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds));
    }

    public BestStyledProgressFullscreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] __fields) {
        super(bindingComponent, root, 0
                , (RelativeLayout) __fields[0]
        );
        // Slot 1 is null when the mapped tree holds no view for it, and includedBinding then stays
        // null.
        includedBinding =  (__fields[1] != null) ? ContentIncludeBinding.bind((View)__fields[1]) : null;
        this.root.setTag(null);
        // The RelativeLayout's tag is cleared first, then setRootTag records this binding on the
        // root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, clearing the flag is the whole bind.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as accepted without storing anything, since the layout
        // declares none.
        boolean variableSet = true;
        return variableSet;
    }

}
