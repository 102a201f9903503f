package ru.belrolia.radioSp21.data.onair;

import java.util.ArrayList;

import ru.belrolia.reader5.data.broadcast.IBroadcast;

/**
 * The on-air schedule as shown: broadcasts with a header before each day.
 */
public interface IOnAirModel {
    ArrayList<IBroadcast> getBroadcasts();
}
