package com;

/**
 * A view fed by an adapter holder; the holder calls handleDataChanged when its value changes.
 */
public interface AdapterHost<T> {
    void handleDataChanged();

    T getAdapter();

    void setAdapter(T adapter);
}
