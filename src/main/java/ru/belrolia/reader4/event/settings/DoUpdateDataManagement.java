package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted when the data-management settings (cache, image loading) changed.
 */
public class DoUpdateDataManagement extends BaseEvent {
}
