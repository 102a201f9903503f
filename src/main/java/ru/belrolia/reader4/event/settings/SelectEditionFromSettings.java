/*
 * Event for an edition picked in settings. It holds the edition id, its value and a name id, all
 * fixed at construction. It also has one mutable loading-state int, which a receiver may set after
 * the event is created.
 */
package ru.belrolia.reader4.event.settings;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.event.BaseEvent;

public class SelectEditionFromSettings extends BaseEvent{
    @NonNull
    private final String editionId;
    @NonNull
    private final String editionValue;

    private final int nameId;

    /**
     * Stays 0, the int default, until setStateHsLoading is called, because the constructor does
     * not set it.
     */
    private int stateHsLoading;

    public SelectEditionFromSettings(@NonNull String editionId, @NonNull String editionValue, int nameId) {
        this.editionId = editionId;
        this.editionValue = editionValue;
        this.nameId = nameId;
    }

    @NonNull
    public String getEditionId() {
        return editionId;
    }

    @NonNull
    public String getEditionValue() {
        return editionValue;
    }

    public int getNameId() {
        return nameId;
    }

    public int getStateHsLoading() {
        return stateHsLoading;
    }

    public void setStateHsLoading(int stateHsLoading) {
        this.stateHsLoading = stateHsLoading;
    }
}
