/*
 * Result event for adding a comment: a success flag, the comment's id and text, and an error code
 * and message. The values sit in public fields and are also read through getters.
 */
package ru.belrolia.reader4.event.comments;

import ru.belrolia.reader4.event.BaseEvent;

public class AddCommentResult extends BaseEvent
{
    public String commentId;
    public String commentText;
    /**
     * Boxed Integer, so callers must check for null before unboxing it.
     */
    public Integer errorCode;
    public String errorMessage;
    public boolean isSuccessful;

    public AddCommentResult(boolean isSuccessful, String commentId, String commentText, Integer errorCode, String errorMessage)
    {
        // The constructor stores every argument as given and does not check the success flag
        // against the other values.
        this.isSuccessful = isSuccessful;
        this.commentId = commentId;
        this.commentText = commentText;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getCommentId()
    {
        return commentId;
    }

    public String getCommentText()
    {
        return commentText;
    }

    public Integer getErrorCode()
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
