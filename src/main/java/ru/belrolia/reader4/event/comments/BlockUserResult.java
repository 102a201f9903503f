/*
 * Result event for blocking a user: whether the request succeeded, which user it was for, and that
 * user's resulting blocked state, plus error details.
 */
package ru.belrolia.reader4.event.comments;

import ru.belrolia.reader4.event.BaseEvent;

public class BlockUserResult extends BaseEvent
{
    /**
     * Unlike the other comment result events, this error code is a String.
     */
    public String errorCode;
    public String errorMessage;
    public boolean isSuccessful;
    /**
     * Kept separate from isSuccessful, so the request outcome and the user's blocked state are
     * reported independently.
     */
    public boolean isUserBlocked;
    public String userId;

    public BlockUserResult(boolean isSuccessful, String userId, boolean isUserBlocked, String errorCode, String errorMessage)
    {
        this.isSuccessful = isSuccessful;
        this.userId = userId;
        this.isUserBlocked = isUserBlocked;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public String getUserId()
    {
        return userId;
    }

    public boolean isSuccessful()
    {
        return isSuccessful;
    }

    public boolean isUserBlocked()
    {
        return isUserBlocked;
    }
}
