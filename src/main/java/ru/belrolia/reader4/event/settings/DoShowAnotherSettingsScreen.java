package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Asks the settings screen to show another of its pages, by page number.
 */
public class DoShowAnotherSettingsScreen extends BaseEvent {
    private final int mTypeScreenSettings;

    public DoShowAnotherSettingsScreen(int typeScreenSettings) {
        mTypeScreenSettings = typeScreenSettings;
    }

    public int getTypeScreenSettings() {
        return mTypeScreenSettings;
    }
}
