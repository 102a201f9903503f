package com;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Looks up views for fragments and creates fragments by class name.
 **/
public abstract class FragmentFactory {

    /**
     * Looks up the view with the given id.
     *
     * @return             the view, or null if there is none
     */
    @Nullable
    public abstract View findViewById(@IdRes int viewType);

    /**
     * Returns whether a view is available.
     **/
    public abstract boolean hasView();

    /**
     * Returns a new instance of the requested fragment by calling
     * {@link Fragment#instantiate(Context, String, Bundle)} directly.
     *
     * @param context The context.
     * @param className The name of the requested fragment class
     * @param arguments Bundle arguments needed to instantiate the fragment.
     * @return The newly instantiated Fragment.
     */
    @Deprecated
    @NonNull
    public Fragment instantiate(@NonNull Context context,
            @NonNull String className, @Nullable Bundle arguments) {
        // Fragment.instantiate loads the class by name reflectively, needs a public no-argument
        // constructor and attaches the arguments; failure throws Fragment.InstantiationException.
        return Fragment.instantiate(context, className, arguments);
    }
}
