package ru.belrolia.reader4.event.comments;

import com.pf1;

import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.event.BaseEvent;

public class ReplyCommentResult extends BaseEvent
{

    @pf1
    private final Comment mComment;

    /**
     * Stored as given; getComment may return null.
     */
    public ReplyCommentResult(Comment comment)
    {
        mComment = comment;
    }

    @pf1
    public Comment getComment()
    {
        return mComment;
    }
}
