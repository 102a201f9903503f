/*
 * Visibility target that attaches into a parent beside an indicator view.
 */
package com;

import android.view.View;
import android.view.ViewGroup;

public interface ViewVisibilityTarget
{
    void setVisibility(final int visibility);

    void attachTo(final ViewGroup view, final View indicator);
}
