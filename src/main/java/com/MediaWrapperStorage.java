package com;

import kotlinx.coroutines.flow.MutableStateFlow;

import ru.belrolia.radioSp21.audio.StorageMediaWrapper;
import ru.belrolia.radioSp21.data.onair.IOnAirModel;

/**
 * Holds what the radio player plays and its state, for the screens to follow: the media wrapper,
 * the player state (0 stopped, 10 paused, 20 playing, 30 preparing), the position and the speed.
 */
public interface MediaWrapperStorage {

    void seekTo(Long pos);

    void playLatestBroadcast();

    void bindOnAirModel(OnAirModelProvider onAirModel);

    void updateBroadcasts(IOnAirModel model);

    void setPlayerState(int state);

    void clearMediaWrapper();

    void setMediaWrapper(StorageMediaWrapper media);

    void updateSpeed(float speed);

    MutableStateFlow<StorageMediaWrapper> getMediaWrapper();

    MutableStateFlow<Integer> getPlayerState();

    MutableStateFlow<Long> getPosition();

    MutableStateFlow<Float> getSpeed();
}
