package ru.belrolia.reader4.event.sound_player;

import kotlin.Metadata;

import ru.belrolia.reader4.event.BaseEvent;

/* @Metadata(d1 = {"\u0000\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0007\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003¢\u0006\u0002\u0010\u0004R\u0011\u0010\u0002\u001a\u00020\u0003¢\u0006\b\n\u0000\u001a\u0004\b\u0005\u0010\u0006¨\u0006\u0007"}, d2 = {"Lru/belrolia/reader4/event/sound_player/ChangePlaybackSpeed;", "Lru/belrolia/reader4/event/BaseEvent;", "playbackSpeed", "", "(F)V", "getPlaybackSpeed", "()F", "reader_radioRelease"}, k = 1, mv = {1, 7, 1}, xi = 48) */
public final class ChangePlaybackSpeed extends BaseEvent {
    private final float playbackSpeed;

    public ChangePlaybackSpeed(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    public final float getPlaybackSpeed() {
        return this.playbackSpeed;
    }
}
