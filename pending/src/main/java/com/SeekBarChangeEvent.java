/*
 * Wraps a SeekBar in an AutoValue event; create passes the source bar straight to the generated
 * AutoValue_SeekBarChangeEvent constructor.
 */
package com;

import android.widget.SeekBar;

import com.google.auto.value.AutoValue;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

@AutoValue
public abstract class SeekBarChangeEvent extends SeekBarProvider {
    @NonNull
    @CheckResult
    public static SeekBarChangeEvent create(@NonNull SeekBar sourceSeekBar) {
        return new AutoValue_SeekBarChangeEvent(sourceSeekBar);
    }
}
