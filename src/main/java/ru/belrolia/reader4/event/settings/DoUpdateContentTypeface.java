package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted when the font size seek bar moves: the font size settings preview takes the new size.
 */
public class DoUpdateContentTypeface extends BaseEvent {
    private final int mData;

    public DoUpdateContentTypeface(int data) {
        mData = data;
    }

    public int getData() {
        return mData;
    }
}
