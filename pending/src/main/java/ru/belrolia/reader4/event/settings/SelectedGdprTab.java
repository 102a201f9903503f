package ru.belrolia.reader4.event.settings;

import com.Nullable2;
import com.Range;

import ru.belrolia.reader4.event.BaseEvent;

public class SelectedGdprTab extends BaseEvent {
    @Nullable2
    private final int mIndex;

    /**
     * Index is expected to be non-negative; it is stored without checking.
     */
    public SelectedGdprTab(@Range(from = 0) int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
}
