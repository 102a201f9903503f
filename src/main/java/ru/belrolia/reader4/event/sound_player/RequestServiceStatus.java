package ru.belrolia.reader4.event.sound_player;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Asks the audio service to post its ServiceStatusAnswer; path names the track the asker shows,
 * or null for any.
 */
public final class RequestServiceStatus extends BaseEvent {
    private final String path;

    public RequestServiceStatus(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }
}
