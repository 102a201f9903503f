package ru.belrolia.reader4.event;

/**
 * Posted when the app goes to the background (no activity started, or its UI hidden) or comes
 * back to the foreground.
 */
public class BackgroundChanged extends BaseEvent {
    private final boolean mInBackground;

    public BackgroundChanged(boolean inBackground) {
        mInBackground = inBackground;
    }

    public boolean isInBackground() {
        return mInBackground;
    }
}
