package com;

import android.view.View;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posts a new instance of the given event class on each click, so a screen reacts to the click
 * through its event subscriber.
 */
public class EventClickListener<T extends BaseEvent> implements View.OnClickListener {

    private final Class<T> eventClass;

    public EventClickListener(Class<T> eventClass) {
        this.eventClass = eventClass;
    }

    @Override
    public void onClick(View v) {
        try {
            eventClass.newInstance().post();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
}
