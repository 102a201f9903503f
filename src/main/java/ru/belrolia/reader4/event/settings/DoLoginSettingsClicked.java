package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted when the login form is sent (Enter on the password field); the login panel starts the
 * login on it.
 */
public class DoLoginSettingsClicked extends BaseEvent
{
}
