package com;

import android.widget.SeekBar;

import ru.belrolia.reader4.event.settings.DoUpdateContentTypeface;

/**
 * The font size seek bar of TypefaceSettingsView: a move by the user posts the new size (percent),
 * which the view hands to its host and applies to the preview.
 */
public class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            new DoUpdateContentTypeface(progress).post();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
