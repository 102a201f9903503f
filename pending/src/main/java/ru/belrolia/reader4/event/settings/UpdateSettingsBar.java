package ru.belrolia.reader4.event.settings;

import com.Nullable2;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Carries a settings bar state and title; only the title may be null.
 */
public class UpdateSettingsBar extends BaseEvent {
    @Nullable2
    private final String mTitle;
    private final int mState;

    public UpdateSettingsBar(int state, @Nullable2 String title) {
        mTitle = title;
        mState = state;
    }

    public int getState() {
        return mState;
    }

    @Nullable2
    public String getTitle() {
        return mTitle;
    }
}
