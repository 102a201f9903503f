package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ScaledImageView extends AppCompatImageView {
    /**
     * Width-to-height ratio; 0 means keep whatever size the superclass measures.
     */
    public double ratio = 0.0;

    public ScaledImageView(Context context) {
        super(context);
    }

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaledImageView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // A non-zero ratio fixes the height at width divided by ratio. For example ratio 1.5 with
        // width 900 gives 600, and ratio 0.5 with width 300 gives 600.
        if (ratio != 0) {
            if (ratio > 1) {
                super.onMeasure(widthMeasureSpec,
                        (int)(width / ratio));
                // Setting the measured size after the second measure pass makes width over ratio
                // the final height, whatever that pass chose.
                setMeasuredDimension(width, (int)(width / ratio));
            } else {
                super.onMeasure(width, (int)(width / ratio));
                setMeasuredDimension(width, (int)(width / ratio));
            }
        }

    }

    /**
     * Takes effect on the next measure pass, so a later requestLayout is needed to see it.
     */
    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

}
