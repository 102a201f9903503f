package ru.belrolia.reader4.event.comments;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted by ReportCommentTask once per report, on every path. errorCode is the HTTP status as text
 * and empty when none was read, as in BlockUserResult.
 */
public class ReportCommentResult extends BaseEvent
{
    public String commentId;
    public String errorCode;
    public String errorMessage;
    public boolean isSuccessful;

    public ReportCommentResult(boolean isSuccessful, String commentId, String errorCode, String errorMessage)
    {
        this.isSuccessful = isSuccessful;
        this.commentId = commentId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getCommentId()
    {
        return commentId;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public boolean isSuccessful()
    {
        return isSuccessful;
    }
}
