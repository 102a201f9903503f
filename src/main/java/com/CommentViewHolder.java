package com;

import android.view.View;
import android.widget.TextView;

import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.event.comments.ReplyCommentResult;
import androidx.annotation.NonNull;

/**
 * Row holder over BaseCommentViewHolder; its onBind and bindArticle change no view state.
 */
public class CommentViewHolder extends BaseCommentViewHolder {

    public String articleId;
    public String articleIssuer;

    public CommentViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(@NonNull Comment comment, int position) {
        // The row (a TextView made by CommentsAdapter) shows the author's nickname and the text.
        if (itemView instanceof TextView) {
            final String nickname = comment.getUser() == null ? null : comment.getUser().getNickname();
            ((TextView) itemView).setText(nickname == null ? comment.getBody() : nickname + ": " + comment.getBody());
        }
        // A tap answers the comment; a long press reports it (with the login token, or else the
        // installation id).
        itemView.setOnClickListener(v -> new ReplyCommentResult(comment).post());
        itemView.setOnLongClickListener(v -> {
            new ReportCommentTask(UserSession.getLoginToken(), articleIssuer, articleId, comment.getId()).execute(ReportCommentTask.class.getSimpleName());
            return true;
        });
    }

    public void bindArticle(String articleId, String articleIssuer) {
        this.articleId = articleId;
        this.articleIssuer = articleIssuer;
    }

    /**
     * On the JVM this is named setCommentingOpen1, and Java callers must use that name.
     */
    public void setCommentingOpen1(boolean pIsCommentingOpen) {}

    public void setCommentingEnabled(boolean enabled) {}

    public void bindComment(@NonNull Comment pComment, int position) {}

    public void bindUserInfo(String name, String avatar) {}
}
