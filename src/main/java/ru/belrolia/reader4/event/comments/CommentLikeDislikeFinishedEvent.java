/*
 * Result event for a like or dislike on a comment. It names the article and comment, carries the
 * updated reactions body and the chosen reaction, and adds a success flag and an optional message.
 */
package ru.belrolia.reader4.event.comments;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem;
import ru.belrolia.reader4.data.reaction.ReactionUnit;
import ru.belrolia.reader4.event.BaseEvent;

public class CommentLikeDislikeFinishedEvent extends BaseEvent
{
    /**
     * These fields are public and mutable, so a subscriber can change them after posting; only
     * message is final.
     */
    public String articleId;
    public String commentId;
    public ReactionsBodyItem reactionsBodyItem;
    public ReactionUnit selectedReaction;
    public boolean successful;
    /**
     * May be null; the constructor is its only writer.
     */
    @Nullable
    private final String message;

    public CommentLikeDislikeFinishedEvent(boolean successful, String articleId, String commentId, ReactionsBodyItem reactionsBodyItem, ReactionUnit selectedReaction, @Nullable String message)
    {
        // All arguments are stored as given, and none of them is checked against the successful
        // flag.
        this.successful = successful;
        this.articleId = articleId;
        this.commentId = commentId;
        this.reactionsBodyItem = reactionsBodyItem;
        this.selectedReaction = selectedReaction;
        this.message = message;
    }

    public String getArticleId()
    {
        return articleId;
    }

    public String getCommentId()
    {
        return commentId;
    }

    @Nullable
    public String getMessage()
    {
        return message;
    }

    public ReactionsBodyItem getReactionsBodyItem()
    {
        return reactionsBodyItem;
    }

    public ReactionUnit getSelectedReaction()
    {
        return selectedReaction;
    }

    public boolean isSuccessful()
    {
        return successful;
    }
}
