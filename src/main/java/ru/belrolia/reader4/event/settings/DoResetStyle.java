package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted when the font or theme changed: screens apply the new style.
 */
public class DoResetStyle extends BaseEvent {
}
