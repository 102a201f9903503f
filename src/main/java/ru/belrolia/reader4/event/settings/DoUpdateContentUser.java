package ru.belrolia.reader4.event.settings;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted when the page of a handshake source (70 about, 80 terms, 90 privacy, 380/390 GDPR pages,
 * ...) was loaded for the views showing it: the source as the type, and its HTML (null when the
 * page could not be loaded).
 */
public class DoUpdateContentUser extends BaseEvent {

    private final int type;
    @Nullable
    private final String data;

    public DoUpdateContentUser(int type, @Nullable String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    @Nullable
    public String getData() {
        return data;
    }
}
