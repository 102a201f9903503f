package com;

import android.view.View;
import android.widget.TextView;

import ru.belrolia.reader4.data.comment.Comment;
import androidx.annotation.NonNull;

/**
 * Row holder over BaseCommentViewHolder; its onBind and bindArticle change no view state.
 */
public class CommentViewHolder extends BaseCommentViewHolder {

    public CommentViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(@NonNull Comment comment, int position) {
        // The row (a TextView made by CommentsAdapter) shows the author's nickname and the text.
        if (itemView instanceof TextView) {
            final String nickname = comment.getUser() == null ? null : comment.getUser().getNickname();
            ((TextView) itemView).setText(nickname == null ? comment.getBody() : nickname + ": " + comment.getBody());
        }
    }

    public void bindArticle(String articleId, String articleIssuer) {

    }
}
