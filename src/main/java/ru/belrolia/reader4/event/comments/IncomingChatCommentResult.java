/*
 * Event delivering comments tied to one comment id; the id and the list may both be null.
 */
package ru.belrolia.reader4.event.comments;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import ru.belrolia.reader4.data.comment.IComment;
import ru.belrolia.reader4.event.BaseEvent;

public class IncomingChatCommentResult extends BaseEvent
{
    @Nullable
    private final String commentId;

    @Nullable
    private final ArrayList<IComment> comments;

    public IncomingChatCommentResult(String commentId, @Nullable ArrayList<IComment> comments)
    {
        this.commentId = commentId;
        this.comments = comments;
    }

    public String getCommentId()
    {
        return commentId;
    }

    @Nullable
    public ArrayList<IComment> getComments()
    {
        return comments;
    }
}
