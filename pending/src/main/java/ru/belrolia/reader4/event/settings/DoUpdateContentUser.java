package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted when the signed-in user changed, so views showing the user refresh.
 */
public class DoUpdateContentUser extends BaseEvent {
}
