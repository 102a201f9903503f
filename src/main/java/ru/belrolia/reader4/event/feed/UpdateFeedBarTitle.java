/*
 * Event that carries a new, possibly null, title for the feed bar. The title is only read back
 * after construction.
 */
package ru.belrolia.reader4.event.feed;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.event.BaseEvent;

public class UpdateFeedBarTitle extends BaseEvent {
    @Nullable
    private final String mTitle;

    public UpdateFeedBarTitle(@Nullable String title) {
        mTitle = title;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }
}
