/*
 * Event reporting a selected news fragment. It carries its position and a feed id; both are set
 * once in the constructor and only read afterwards.
 */
package ru.belrolia.reader4.event.feed;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.event.BaseEvent;

public class SelectedNewsFragment extends BaseEvent {
    @NonNull
    private final String mFeedId;

    private final int mPosition;

    public SelectedNewsFragment(int position, @NonNull String feedId) {
        mPosition = position;
        mFeedId = feedId;
    }

    @NonNull
    public String getFeedId() {
        return mFeedId;
    }

    public int getPosition() {
        return mPosition;
    }
}
