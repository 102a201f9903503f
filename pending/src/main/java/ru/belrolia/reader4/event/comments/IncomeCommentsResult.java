package ru.belrolia.reader4.event.comments;

import com.pf1;

import java.util.ArrayList;

import ru.belrolia.reader4.data.comment.IComment;
import ru.belrolia.reader4.event.BaseEvent;

public class IncomeCommentsResult extends BaseEvent
{

    @pf1
    private final ArrayList<IComment> comments;

    private final boolean isCommentingOpen;
    private final boolean isLoadMore;

    /**
     * The two booleans are adjacent, so swapping isLoadMore and isCommentingOpen still compiles.
     * comments may be null.
     */
    public IncomeCommentsResult(boolean isLoadMore, boolean isCommentingOpen, @pf1 ArrayList<IComment> comments)
    {
        this.comments = comments;
        this.isLoadMore = isLoadMore;
        this.isCommentingOpen = isCommentingOpen;
    }

    @pf1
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
