package ru.belrolia.reader4.event.feed;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted when the news list was scrolled by dy pixels.
 */
public class NewsScrolled extends BaseEvent {
    private int mDy;

    public void setDy(int dy) {
        mDy = dy;
    }
}
