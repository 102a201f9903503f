/*
 * Event carrying popular comments for an article, filled from either of two response types. Each
 * constructor copies the comment list and the commenting-open flag when the response is present.
 */
package ru.belrolia.reader4.event.comments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.CommentsOldResponse;
import ru.belrolia.reader4.data.comment.CommentsResponse;
import ru.belrolia.reader4.event.BaseEvent;

public class IncomingPopularCommentsResult extends BaseEvent
{

    @Nullable
    private List<Comment> comments = null;

    /**
     * Stays false, and comments stays null, when the response argument is null.
     */
    private boolean     mCommentingOpen = false;
    @NonNull
    private String  mArticleId;
    private boolean mFromToolbar;

    /**
     * Overloaded only on the response type, so passing a plain null literal is ambiguous and needs
     * a cast to pick a constructor.
     */
    public IncomingPopularCommentsResult(@NonNull String articleId, @NonNull boolean fromToolbar, @Nullable CommentsOldResponse commentsOldResponse)
    {
        mArticleId = articleId;
        mFromToolbar = fromToolbar;
        if(commentsOldResponse != null)
        {
            // Holds the response's own list object, not a copy.
            comments = commentsOldResponse.getComments();
            mCommentingOpen = commentsOldResponse.isCommentingOpen();
        }
    }

    /**
     * Same steps as the other constructor, but reads from the newer response type.
     */
    public IncomingPopularCommentsResult(@NonNull String articleId, @NonNull boolean fromToolbar, @Nullable CommentsResponse commentsResponse)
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

    @Nullable
    public List<Comment> getComments()
    {
        return comments;
    }

    public boolean isCommentingOpen()
    {
        return mCommentingOpen;
    }

    /**
     * The toolbar flag is stored as given and has no effect inside this class.
     */
    public boolean isFromToolbar()
    {
        return mFromToolbar;
    }
}
