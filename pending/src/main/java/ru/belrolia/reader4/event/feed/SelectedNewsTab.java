package ru.belrolia.reader4.event.feed;

import com.Nullable2;
import com.Range;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Selects a tab either by feed id, with index -1, or by index, with a null feed id.
 */
public class SelectedNewsTab extends BaseEvent {
    @Nullable2
    private final String mFeedId;
    private final int mIndex;

    public SelectedNewsTab(@Nullable2 String feedId) {
        mFeedId = feedId;
        mIndex = -1;
    }

    public SelectedNewsTab(@Range(from = 0) int index) {
        mFeedId = null;
        mIndex = index;
    }

    @Nullable2
    public String getFeedId() {
        return mFeedId;
    }

    public int getIndex() {
        return mIndex;
    }
}
