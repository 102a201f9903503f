package ru.belrolia.reader4.event.sound_player;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Asks the audio service to move the track at path to the position seekTo (ms).
 */
public final class RequestSeekTo extends BaseEvent {
    private final String path;
    private final long seekTo;

    public RequestSeekTo(String path, long seekTo) {
        this.path = path;
        this.seekTo = seekTo;
    }

    public final String getPath() {
        return this.path;
    }

    public final long getSeekTo() {
        return this.seekTo;
    }
}
