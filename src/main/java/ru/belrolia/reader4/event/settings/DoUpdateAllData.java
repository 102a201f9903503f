package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted when every settings value has to be read again.
 */
public class DoUpdateAllData extends BaseEvent {
}
