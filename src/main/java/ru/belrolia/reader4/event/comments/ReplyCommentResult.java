/*
 * Event carrying the comment being replied to; it is fixed at construction and may be null.
 */
package ru.belrolia.reader4.event.comments;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.event.BaseEvent;

public class ReplyCommentResult extends BaseEvent
{

    @Nullable
    private final Comment mComment;

    public ReplyCommentResult(Comment comment)
    {
        mComment = comment;
    }

    @Nullable
    public Comment getComment()
    {
        return mComment;
    }
}
