package ru.belrolia.reader4.event.comments;

import com.pf1;

import java.util.ArrayList;

import ru.belrolia.reader4.data.comment.IComment;
import ru.belrolia.reader4.event.BaseEvent;

public class IncomingChatCommentResult extends BaseEvent
{
    @pf1
    private final String commentId;

    @pf1
    private final ArrayList<IComment> comments;

    /**
     * commentId is stored unchecked; comments may be null.
     */
    public IncomingChatCommentResult(String commentId, @pf1 ArrayList<IComment> comments)
    {
        this.commentId = commentId;
        this.comments = comments;
    }

    public String getCommentId()
    {
        return commentId;
    }

    @pf1
    public ArrayList<IComment> getComments()
    {
        return comments;
    }
}
