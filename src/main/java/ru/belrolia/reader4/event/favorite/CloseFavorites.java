package ru.belrolia.reader4.event.favorite;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted by the favorites screen's toolbar navigation button; the screen finishes on it.
 */
public class CloseFavorites extends BaseEvent
{
}
