package com;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch, so the view it is set on (a WebView whose touches are blocked) never
 * receives one.
 */
public class TouchConsumerListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
