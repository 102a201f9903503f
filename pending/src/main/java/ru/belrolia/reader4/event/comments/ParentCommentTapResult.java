package ru.belrolia.reader4.event.comments;

import com.pf1;

import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.event.BaseEvent;

public class ParentCommentTapResult extends BaseEvent
{

    @pf1
    private final Comment parentComment;

    /**
     * Stored without a null check, so the getter may return null.
     */
    public ParentCommentTapResult(Comment parentComment)
    {
        this.parentComment = parentComment;
    }

    @pf1
    public Comment getParentComment()
    {
        return parentComment;
    }
}
