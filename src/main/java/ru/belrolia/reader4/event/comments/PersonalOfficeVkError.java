package ru.belrolia.reader4.event.comments;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * A failed VK login; the login panel shows the message.
 */
public class PersonalOfficeVkError extends BaseEvent
{
    private final String errorMessage;

    public PersonalOfficeVkError(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }
}
