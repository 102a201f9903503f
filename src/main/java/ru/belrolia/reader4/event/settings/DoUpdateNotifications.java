package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted when the notification settings changed.
 */
public class DoUpdateNotifications extends BaseEvent {
}
