/*
 * Result event for fetching the blocked-users list, carrying the raw response together with a
 * success flag and error details.
 */
package ru.belrolia.reader4.event.comments;

import ru.belrolia.reader4.data.comment.CommentBlockedUsersResponse;
import ru.belrolia.reader4.event.BaseEvent;

public class CommentBlockedUsersResult extends BaseEvent
{
    /**
     * Boxed Integer, so it may be null and must be checked before unboxing.
     */
    public Integer errorCode;
    public String errorMessage;
    public boolean isSuccessful;
    /**
     * Stored as passed; nothing here ties it to isSuccessful, so readers should null-check it.
     */
    public CommentBlockedUsersResponse usersResponse;

    public CommentBlockedUsersResult(boolean isSuccessful, CommentBlockedUsersResponse usersResponse, Integer errorCode, String errorMessage)
    {
        this.isSuccessful = isSuccessful;
        this.usersResponse = usersResponse;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public Integer getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public CommentBlockedUsersResponse getUsersResponse()
    {
        return usersResponse;
    }

    public boolean isSuccessful()
    {
        return isSuccessful;
    }
}
