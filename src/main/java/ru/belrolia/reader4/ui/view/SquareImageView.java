/*
 * An image view that sets its height from its measured width. With no aspect set it uses 16:9, or
 * a square when the activity reports orientation 1 or the view is in the layout editor. With an
 * aspect set the height is width times aspect. The measured size is changed only when the result
 * differs from what the superclass produced.
 */
package ru.belrolia.reader4.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.DisplayUtils;

public class SquareImageView extends AppCompatImageView {

    /**
     * Height-to-width factor; 0 selects the automatic 16:9 or square rule.
     */
    public double aspect = 0.0;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The width spec is passed for both dimensions, so the superclass sizes the view from the
        // width alone before the height is reset below.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (aspect == 0.0) {
            // 16:9 unless in edit mode or the activity reports orientation 1; square otherwise
            if (!isInEditMode() && (!(getContext() instanceof Activity) || DisplayUtils.getOrientation((Activity) getContext()) != 1)) {
                // 0.5625 is 9/16, so a width of 1080 gives (int) 607.5 = 607.
                int newHeight = (int) (width * 0.5625);
                if (newHeight != height) {
                    setMeasuredDimension(width, newHeight);
                }
            } else {
                if (width != height) {
                    setMeasuredDimension(width, width);
                }
            }
        } else {
            // For example aspect 1.5 and width 400 give a height of 600; the cast truncates any
            // fraction.
            int newHeight = (int) (width * aspect);
            if (newHeight != height) {
                setMeasuredDimension(width, newHeight);
            }

        }
    }

    public void setAspect(double aspect) {
        this.aspect = aspect;
    }

}
