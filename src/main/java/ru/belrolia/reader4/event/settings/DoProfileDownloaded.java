package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * The profile fetched for the session's token: its name, e-mail and avatar when the token was
 * valid, else the HTTP code and the server's error message.
 */
public class DoProfileDownloaded extends BaseEvent
{
    private final boolean isSuccessful;
    private final String  displayName;
    private final String  email;
    private final String  avatarUrl;
    private final Integer errorCode;
    private final String  errorMessage;

    public DoProfileDownloaded(boolean isSuccessful, String displayName, String email, String avatarUrl,
                               Integer errorCode, String errorMessage)
    {
        this.isSuccessful = isSuccessful;
        this.displayName = displayName;
        this.email = email;
        this.avatarUrl = avatarUrl;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccessful()
    {
        return isSuccessful;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getEmail()
    {
        return email;
    }

    public String getAvatarUrl()
    {
        return avatarUrl;
    }

    public Integer getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }
}
