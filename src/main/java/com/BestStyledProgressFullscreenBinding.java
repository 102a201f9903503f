/*
 * Data-binding base for the best_styled_progress_fullscreen layout, exposing its RelativeLayout
 * root and static factories that either inflate the layout or bind an already inflated view. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * the same layout id, and the shorter overloads supply DataBindingUtil's default component. The
 * object returned is the binding the data-binding runtime builds for that layout, cast to this
 * type.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BestStyledProgressFullscreenBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout root;

    public BestStyledProgressFullscreenBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RelativeLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }

    @NonNull
    public static BestStyledProgressFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload below, which inflates with a null parent and
        // attachToRoot false, so the view is returned unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BestStyledProgressFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BestStyledProgressFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while the binding generated for this layout id extends this class.
        return (BestStyledProgressFullscreenBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.best_styled_progress_fullscreen, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static BestStyledProgressFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (BestStyledProgressFullscreenBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.best_styled_progress_fullscreen, null, false, component);
    }

    /**
     * Expects a view inflated from best_styled_progress_fullscreen, since the layout id handed to
     * the runtime is fixed.
     */
    public static BestStyledProgressFullscreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BestStyledProgressFullscreenBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (BestStyledProgressFullscreenBinding) ViewDataBinding.bind(component, view,
                R.layout.best_styled_progress_fullscreen);
    }
}
