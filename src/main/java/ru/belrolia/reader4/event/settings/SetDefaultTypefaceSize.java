package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Asks the font size settings to go back to the default size.
 */
public class SetDefaultTypefaceSize extends BaseEvent {
}
