package ru.belrolia.reader4.event.comments;

import com.je1;
import com.pf1;

import java.util.List;

import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.CommentsOldResponse;
import ru.belrolia.reader4.data.comment.CommentsResponse;
import ru.belrolia.reader4.event.BaseEvent;

public class IncomingPopularCommentsResult extends BaseEvent
{

    @pf1
    private List<Comment> comments = null;

    /**
     * Stays false when the response is null, so a missing response reads as commenting closed.
     */
    private boolean     mCommentingOpen = false;
    @je1
    private String  mArticleId;
    private boolean mFromToolbar;

    /**
     * Accepts the old response format. A null response leaves comments null and commenting closed.
     */
    public IncomingPopularCommentsResult(@je1 String articleId, @je1 boolean fromToolbar, @pf1 CommentsOldResponse commentsOldResponse)
    {
        mArticleId = articleId;
        mFromToolbar = fromToolbar;
        if(commentsOldResponse != null)
        {
            comments = commentsOldResponse.getComments();
            mCommentingOpen = commentsOldResponse.isCommentingOpen();
        }
    }

    /**
     * Same as the constructor above, but for the current response format.
     */
    public IncomingPopularCommentsResult(@je1 String articleId, @je1 boolean fromToolbar, @pf1 CommentsResponse commentsResponse)
    {
        mArticleId = articleId;
        mFromToolbar = fromToolbar;
        if(commentsResponse != null)
        {
            comments = commentsResponse.getComments();
            mCommentingOpen = commentsResponse.isCommentingOpen();
        }
    }

    public String getArticleId()
    {
        return mArticleId;
    }

    @pf1
    public List<Comment> getComments()
    {
        return comments;
    }

    public boolean isCommentingOpen()
    {
        return mCommentingOpen;
    }

    public boolean isFromToolbar()
    {
        return mFromToolbar;
    }
}
