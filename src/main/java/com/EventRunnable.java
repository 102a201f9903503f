package com;

import de.greenrobot.event.EventBus;

/**
 * Posts the object it holds on the default EventBus when run, so a handler can deliver an event
 * later.
 */
public class EventRunnable implements Runnable {
    private final Object mEvent;

    public EventRunnable(Object event) {
        mEvent = event;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(mEvent);
    }
}
