package com;

import android.widget.SeekBar;

/**
 * Implementations must return a SeekBar, and never null.
 */
public abstract class SeekBarProvider
{
    public abstract @NonNull SeekBar getSeekBar();
}
