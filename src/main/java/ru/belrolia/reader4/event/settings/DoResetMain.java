package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted when the main screen has to be built again (edition or feeds changed).
 */
public class DoResetMain extends BaseEvent {
}
