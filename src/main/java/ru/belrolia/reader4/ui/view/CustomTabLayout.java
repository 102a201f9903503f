/*
 * A TabLayout whose addTab override, after the normal add, finds the new tab's view and walks its
 * child views. The tab strip is taken as the layout's first child, and within it the tab's view is
 * found by the tab's position, so the walk relies on the superclass layout order.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {

    public Typeface typeface;

    public CustomTabLayout(Context context) {
        super(context);
        init();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
    }

    @Override
    public void addTab(Tab tab) {
        super.addTab(tab);
        final ViewGroup mainView = (ViewGroup) getChildAt(0);
        // The tab's position indexes its view inside the strip, e.g. the third tab added at the
        // end sits at index 2.
        final ViewGroup tabView = (ViewGroup) mainView.getChildAt(tab.getPosition());
        final int tabChildCount = tabView.getChildCount();
        for (int j = 0; j < tabChildCount; j++) {
            final View tabViewChild = tabView.getChildAt(j);
            // Text views of the tab are found but left unchanged
            if (tabViewChild instanceof TextView) {

            }
        }
    }
}
