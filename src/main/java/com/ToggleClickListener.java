package com;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Hands a tap anywhere on a row to the row's switch.
 */
public class ToggleClickListener implements View.OnClickListener {

    public final CompoundButton toggleButton;

    public ToggleClickListener(CompoundButton toggleButton) {
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View v) {
        toggleButton.toggle();
    }
}
