package ru.belrolia.reader4.event.feed;

import com.Nullable2;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Event carrying the feed bar title, which may be null.
 */
public class UpdateFeedBarTitle extends BaseEvent {
    @Nullable2
    private final String mTitle;

    public UpdateFeedBarTitle(@Nullable2 String title) {
        mTitle = title;
    }

    @Nullable2
    public String getTitle() {
        return mTitle;
    }
}
