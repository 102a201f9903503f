package ru.belrolia.reader4.event.comments;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Asks the login panel to show its loading screen (a social login under way).
 */
public class PersonalOfficeShowProgress extends BaseEvent
{
}
