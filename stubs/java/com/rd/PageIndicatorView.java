/*
 * Stand-in for PageIndicatorView (com.rd, not served by Maven Central): a row of dots, one per
 * page, with the selected page's dot drawn in the selected color. Only the members the app calls
 * (setCount, setSelection) and their getters.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rd.draw.data.Orientation;

/**
 * Draws one plain circle per page in a row or column, centred in the view, with the selected
 * page's circle in the selected color. Unlike the library's view, this stub does not animate a
 * change of selection and reads no XML attributes in its constructors. It also keeps the radius at
 * 3 dp and the gap at 8 dp, with no setter for either.
 */
public class PageIndicatorView extends View {

    private static final int RADIUS_DP = 3;
    private static final int PADDING_DP = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private Orientation orientation = Orientation.HORIZONTAL;
    private int unselectedColor = Color.parseColor("#33000000");
    private int selectedColor = Color.parseColor("#99000000");

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCount() {
        return count;
    }

    /**
     * A negative count shows no dots; the selection is kept inside the new count.
     */
    public void setCount(int count) {
        this.count = Math.max(0, count);
        if (selection >= this.count) {
            selection = Math.max(0, this.count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    /**
     * A position outside 0..count-1 is clamped to it.
     */
    public void setSelection(int position) {
        selection = Math.max(0, Math.min(position, count - 1));
        invalidate();
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation == null ? Orientation.HORIZONTAL : orientation;
        requestLayout();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    private int px(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int diameter = 2 * px(RADIUS_DP);
        int along = count == 0 ? 0 : count * diameter + (count - 1) * px(PADDING_DP);
        int across = diameter;
        int w = orientation == Orientation.HORIZONTAL ? along : across;
        int h = orientation == Orientation.HORIZONTAL ? across : along;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = px(RADIUS_DP);
        int step = 2 * radius + px(PADDING_DP);
        int along = count == 0 ? 0 : count * 2 * radius + (count - 1) * px(PADDING_DP);
        boolean horizontal = orientation == Orientation.HORIZONTAL;
        // The row is centred in the view.
        float start = ((horizontal ? getWidth() : getHeight()) - along) / 2f + radius;
        float middle = (horizontal ? getHeight() : getWidth()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            float pos = start + i * step;
            if (horizontal) {
                canvas.drawCircle(pos, middle, radius, paint);
            } else {
                canvas.drawCircle(middle, pos, radius, paint);
            }
        }
    }
}
