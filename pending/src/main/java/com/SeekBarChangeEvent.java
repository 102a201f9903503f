package com;

import android.widget.SeekBar;

import com.google.auto.value.AutoValue;

/**
 * AutoValue generates the subclass that holds the seek bar passed to create.
 */
@AutoValue
public abstract class SeekBarChangeEvent extends SeekBarProvider {
    @NotNull
    @CheckResult
    public static SeekBarChangeEvent create(@NotNull SeekBar sourceSeekBar) {
        return new AutoValue_SeekBarChangeEvent(sourceSeekBar);
    }
}
