/*
 * Handler that redraws its view when a message with what equal to 0 arrives. After clearView such
 * messages do nothing, and other what values are always ignored.
 */
package com;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class InvalidateHandler extends Handler {
    public View view;

    public InvalidateHandler(View view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (view != null) view.invalidate();
        }
    }

    public void clearView() {
        view = null;
    }
}
