/*
 * Event delivering a batch of comments, together with flags for whether the batch is a load-more
 * page and whether commenting is open.
 */
package ru.belrolia.reader4.event.comments;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import ru.belrolia.reader4.data.comment.IComment;
import ru.belrolia.reader4.event.BaseEvent;

public class IncomeCommentsResult extends BaseEvent
{

    /**
     * May be null, so subscribers must handle a missing list as well as an empty one.
     */
    @Nullable
    private final ArrayList<IComment> comments;

    private final boolean isCommentingOpen;
    /**
     * Lets subscribers tell an appended page from a fresh first load.
     */
    private final boolean isLoadMore;

    public IncomeCommentsResult(boolean isLoadMore, boolean isCommentingOpen, @Nullable ArrayList<IComment> comments)
    {
        this.comments = comments;
        this.isLoadMore = isLoadMore;
        this.isCommentingOpen = isCommentingOpen;
    }

    @Nullable
    public ArrayList<IComment> getComments()
    {
        return comments;
    }

    public boolean isCommentingOpen()
    {
        return isCommentingOpen;
    }

    public boolean isLoadMore()
    {
        return isLoadMore;
    }
}
