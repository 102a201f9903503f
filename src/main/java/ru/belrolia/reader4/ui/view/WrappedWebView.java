package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that wraps its content: inside a scrolling parent it measures to the full height of
 * the page instead of the parent's height.
 */
public class WrappedWebView extends WebView {

    public WrappedWebView(Context context) {
        super(context);
    }

    public WrappedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrappedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
