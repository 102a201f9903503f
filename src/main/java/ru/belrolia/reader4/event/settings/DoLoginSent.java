package ru.belrolia.reader4.event.settings;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * The outcome of a login: on failure the server's error code and message (empty when it gave
 * none), and whether the login went through a social network.
 */
public class DoLoginSent extends BaseEvent
{
    private final boolean isSuccessful;
    private final String  errorCode;
    private final String  errorMessage;
    private final boolean isSocialLogin;

    public DoLoginSent(boolean isSuccessful, String errorCode, String errorMessage, boolean isSocialLogin)
    {
        this.isSuccessful = isSuccessful;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.isSocialLogin = isSocialLogin;
    }

    public boolean isSuccessful()
    {
        return isSuccessful;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public boolean isSocialLogin()
    {
        return isSocialLogin;
    }
}
