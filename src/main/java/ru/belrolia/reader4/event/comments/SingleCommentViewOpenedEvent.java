/*
 * Event announcing that a single-comment view opened for a comment. The comment is fixed at
 * construction and may be null.
 */
package ru.belrolia.reader4.event.comments;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.event.BaseEvent;

public class SingleCommentViewOpenedEvent extends BaseEvent
{
    @Nullable
    private final Comment mComment;

    public SingleCommentViewOpenedEvent(Comment comment)
    {
        mComment = comment;
    }

    @Nullable
    public Comment getComment()
    {
        return mComment;
    }
}
