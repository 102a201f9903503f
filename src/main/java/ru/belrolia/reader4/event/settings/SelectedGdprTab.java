/*
 * Event holding the index, zero or more, of the selected tab on the settings GDPR screen.
 */
package ru.belrolia.reader4.event.settings;

import androidx.annotation.Nullable;
import androidx.annotation.IntRange;

import ru.belrolia.reader4.event.BaseEvent;

public class SelectedGdprTab extends BaseEvent {
    @Nullable
    private final int mIndex;

    public SelectedGdprTab(@IntRange(from = 0) int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
}
