/*
 * Callbacks fired when a view is shown, hidden or updated.
 */
package com;

import android.view.View;

public interface ViewActionListener {

    void onViewShown(View view);

    void onViewHidden(View view);

    void onViewUpdated(View view);
}
