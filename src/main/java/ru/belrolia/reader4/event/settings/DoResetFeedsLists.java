package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted when the lists of feeds changed.
 */
public class DoResetFeedsLists extends BaseEvent {
}
