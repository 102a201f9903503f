/*
 * Stand-in for vlayout's column layout helper, as the app names it (com.alibaba.android:vlayout,
 * not served by Maven Central): keeps the spacing and fill flags it is given; the stand-in layout
 * manager does not apply them.
 */
package com;

import com.alibaba.android.vlayout.LayoutHelper;

public class ColumnHelper extends LayoutHelper {

    private int spacing;
    private boolean fillHeight = true;
    private boolean fillWidth = true;

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setFillHeight(boolean fillHeight) {
        this.fillHeight = fillHeight;
    }

    public void setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
    }
}
