/*
 * Event carrying the parent comment that was tapped. The comment may be null and is fixed at
 * construction.
 */
package ru.belrolia.reader4.event.comments;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.event.BaseEvent;

public class ParentCommentTapResult extends BaseEvent
{

    @Nullable
    private final Comment parentComment;

    public ParentCommentTapResult(Comment parentComment)
    {
        this.parentComment = parentComment;
    }

    @Nullable
    public Comment getParentComment()
    {
        return parentComment;
    }
}
