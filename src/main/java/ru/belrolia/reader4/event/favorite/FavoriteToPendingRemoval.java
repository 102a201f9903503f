/*
 * Event that carries the list position of a favorite item to be moved to pending removal. The
 * position is fixed when the event is built.
 */
package ru.belrolia.reader4.event.favorite;

import androidx.annotation.IntRange;

import ru.belrolia.reader4.event.BaseEvent;

public class FavoriteToPendingRemoval extends BaseEvent {
    private final int mPosition;

    public FavoriteToPendingRemoval(@IntRange(from = 0, to = Integer.MAX_VALUE) int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
