package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted by the login panel once the session was cleared on logout.
 */
public class DoLogoutSent extends BaseEvent
{
    private final boolean isSuccessful;

    public DoLogoutSent(boolean isSuccessful)
    {
        this.isSuccessful = isSuccessful;
    }

    public boolean isSuccessful()
    {
        return isSuccessful;
    }
}
