package ru.belrolia.reader4.event.comments;

import com.pf1;

import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.event.BaseEvent;

public class SingleCommentViewOpenedEvent extends BaseEvent
{
    @pf1
    private final Comment mComment;

    /**
     * Stored without a null check, so getComment may return null.
     */
    public SingleCommentViewOpenedEvent(Comment comment)
    {
        mComment = comment;
    }

    @pf1
    public Comment getComment()
    {
        return mComment;
    }
}
