package ru.belrolia.reader4.event.comments;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted by the comments screen's toolbar navigation button; the screen finishes on it.
 */
public class CloseComments extends BaseEvent
{
}
