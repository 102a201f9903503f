/*
 * Stand-in for vlayout's grid layout helper, as the app names it (com.alibaba.android:vlayout, not
 * served by Maven Central): keeps the column weights and aspect ratio it is given; the stand-in
 * layout manager does not apply them.
 */
package com;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridHelper extends LayoutHelper {

    private float[] columnWeights = new float[0];
    private float aspectRatio = Float.NaN;

    public void setColumnWeights(float[] weights) {
        columnWeights = weights;
    }

    /** NaN lets the row be as high as its children. */
    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
    }
}
