/*
 * Event telling the settings bar to update. It carries a state int and an optional title, both
 * fixed when the event is created.
 */
package ru.belrolia.reader4.event.settings;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.event.BaseEvent;

public class UpdateSettingsBar extends BaseEvent {
    @Nullable
    private final String mTitle;
    private final int mState;

    public UpdateSettingsBar(int state, @Nullable String title) {
        mTitle = title;
        mState = state;
    }

    public int getState() {
        return mState;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }
}
