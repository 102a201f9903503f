package ru.belrolia.reader4.event.content_edition;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted when the edition chooser is done and closes.
 */
public class DoCloseContentEdition extends BaseEvent {
}
