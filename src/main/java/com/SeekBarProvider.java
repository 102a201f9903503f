/*
 * Abstract source of a non-null SeekBar for code that needs one.
 */
package com;

import android.widget.SeekBar;
import androidx.annotation.NonNull;

public abstract class SeekBarProvider
{
    public abstract @NonNull SeekBar getSeekBar();
}
