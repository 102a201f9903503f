/*
 * Event for a selected news tab, given either by feed id or by index, never both.
 */
package ru.belrolia.reader4.event.feed;

import androidx.annotation.Nullable;
import androidx.annotation.IntRange;

import ru.belrolia.reader4.event.BaseEvent;

public class SelectedNewsTab extends BaseEvent {
    @Nullable
    private final String mFeedId;
    private final int mIndex;

    public SelectedNewsTab(@Nullable String feedId) {
        mFeedId = feedId;
        // -1 marks "no index", so a receiver can tell which form was used. The index form always
        // leaves the feed id null.
        mIndex = -1;
    }

    public SelectedNewsTab(@IntRange(from = 0) int index) {
        mFeedId = null;
        mIndex = index;
    }

    @Nullable
    public String getFeedId() {
        return mFeedId;
    }

    public int getIndex() {
        return mIndex;
    }
}
