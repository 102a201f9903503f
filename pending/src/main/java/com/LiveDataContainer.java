/*
 * Holds a Room database and builds LiveData over named tables through androidx.room.u2cb, passing
 * it this container, the transaction flag and the compute callable.
 */
package com;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.Callable;

public class LiveDataContainer {

    public final RoomDatabase database;
    /**
     * This set compares by identity, so two distinct LiveData objects that are equal by equals()
     * are both kept, and adding the same object twice keeps one entry.
     */
    @Internal
    public final Set<LiveData> liveDataSet = Collections.newSetFromMap(new IdentityHashMap<>());

    public LiveDataContainer(RoomDatabase database) {
        this.database = database;
    }

    public <T> LiveData<T> createLiveData(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
        return new androidx.room.u2cb<>(database, this, inTransaction, computeFunction, tableNames);
    }

    public void addActiveLiveData(LiveData data) {
        liveDataSet.add(data);
    }

    public void removeActiveLiveData(LiveData data) {
        liveDataSet.remove(data);
    }
}
