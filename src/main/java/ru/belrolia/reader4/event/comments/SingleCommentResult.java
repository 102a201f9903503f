/*
 * Result event for loading a single comment. It carries a possibly null comment list with a
 * success flag and error details.
 */
package ru.belrolia.reader4.event.comments;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.event.BaseEvent;

public class SingleCommentResult extends BaseEvent
{
    @Nullable
    private final ArrayList<Comment> comments;

    /**
     * Boxed Integer in a public field, so it may be null and can be changed after construction.
     */
    public Integer errorCode;
    public String errorMessage;
    public boolean isSuccessful;

    public SingleCommentResult(boolean isSuccessful, Integer errorCode, String errorMessage, @Nullable ArrayList<Comment> comments)
    {
        // The list is stored as given; an unsuccessful result may still carry one, and a
        // successful one may carry null.
        this.comments = comments;
        this.isSuccessful = isSuccessful;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Nullable
    public ArrayList<Comment> getComments()
    {
        return comments;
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
