package ru.belrolia.reader4.event;

/**
 * Posted when the user closes the app from the outdated-version dialog.
 */
public class ExitEvent extends BaseEvent {
    private final boolean mExit;

    public ExitEvent(boolean exit) {
        mExit = exit;
    }
}
