package ru.belrolia.reader4.event.feed;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Asks the news list to scroll back to its first item.
 */
public class SetNewsToStart extends BaseEvent {
}
